// Stand-in for the Pendo analytics SDK (not served by any registry): an event's payload.
package sdk.pendo.io.model;

/** The data an event carries. */
public interface Payload {
}
