// Stands in for the maker's network inspector library (not served by any registry): the reducer that the app's core
// module registers; the app calls none of its members.
package library.core.network.inspector.presentation.reducer

/** The network inspector's state reducer. */
class NetworkInspectorReducer
