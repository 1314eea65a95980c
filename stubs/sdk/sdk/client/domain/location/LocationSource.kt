// Stands in for the maker's client SDK location source (not served by any registry); the app calls none of its members.
package sdk.client.domain.location

/** Where the SDK reads the selected studio and its settings from. */
interface LocationSource
