// Stands in for the maker's auth state library (not served by any registry): the reducer contracts that the app's
// core module registers; the app calls none of their members.
package library.core.auth.presentation.state.contract

/** The signed-in reducer contract. */
class AuthenticationReducerContract

/** The reducer contract before sign-in. */
class AuthenticationPreLoginReducerContract

/** The reducer contract while signed in. */
class LoggedInReducerContract
