// Stand-in for the Pendo analytics SDK (not served by any registry): an event listener.
package sdk.pendo.io.events;

/** Something that listens to the SDK's events. */
public interface Listener {
}
