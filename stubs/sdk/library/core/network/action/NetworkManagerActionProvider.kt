// Stands in for the maker's network library (not served by any registry): the action provider that the app's core
// module registers; the app calls none of its members.
package library.core.network.action

/** The network manager's actions. */
class NetworkManagerActionProvider
