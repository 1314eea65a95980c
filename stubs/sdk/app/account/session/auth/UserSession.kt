// Stands in for the maker's account SDK class app.account.session.auth.UserSession (not served by any registry).
package app.account.session.auth

import app.connect.session.auth.LoginSession

/** The account session as the booking screens ask it: signed in when the connect session holds a user's token. */
object UserSession {
    @JvmStatic
    fun isLoggedIn(): Boolean = LoginSession.isLoggedIn()
}
