/*
 * Listener whose handle receives a Context2 and a typed Payload.
 */
package sdk.pendo.io.events;

import sdk.pendo.io.model.Context2;
import sdk.pendo.io.model.Payload;

public interface Callback<C extends Payload> extends Listener {
    void handle(Context2 context2, C payload);
}
