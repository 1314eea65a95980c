// Stand-in for the Pendo analytics SDK (not served by any registry): where an event happened.
package sdk.pendo.io.model;

/** The context that an event is handled in. */
public class Context2 {
}
