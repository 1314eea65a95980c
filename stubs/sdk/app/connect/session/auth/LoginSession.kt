// Stands in for the maker's connect SDK session class app.connect.session.auth.LoginSession (not served by any registry).
// The one LoginSession: sdk.core.api.session.LoginSession and api.client.core.session.LoginSession are aliases of it.
package app.connect.session.auth

import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.contracts.interfaces.TaskCallback
import com.galrelor.domain.Token
import com.galrelor.domain.User

/**
 * The connect session: the signed-in user and the token that the connect API calls carry (a user's token once signed
 * in, else the anonymous one).
 */
object LoginSession {
    private var currentUser: User? = null
    private var token: Token? = null
    private var anonymousToken: Token? = null
    private var logoutCallback: TaskCallback<Unit>? = null

    @JvmStatic
    fun getUser(): User? = currentUser

    @JvmStatic
    fun setUser(user: User?) {
        currentUser = user
    }

    /** Sets the session's token; replacing a user's token by an anonymous one (or none) ends the sign-in and tells the logout callback. */
    @JvmStatic
    fun setToken(token: Token?) {
        val signedOut = isLoggedIn() && token?.userId == null
        this.token = token
        if (signedOut) logoutCallback?.onTaskComplete(Unit)
    }

    /** Keeps the anonymous token, which calls carry while the session has no token of its own. */
    @JvmStatic
    fun setAnonymousToken(token: Token?) {
        anonymousToken = token
    }

    /** True while the session holds a user's token. */
    @JvmStatic
    fun isLoggedIn(): Boolean = token?.userId != null

    /** Sets the callback told when a sign-in ends; null removes it. */
    @JvmStatic
    fun setLogoutCallback(callback: TaskCallback<Unit>?) {
        logoutCallback = callback
    }

    /** Signs in with a password (`connect/token`, grant_type=password) and keeps the user's token. */
    @JvmStatic
    fun connect(email: String, password: String, listener: Response.Listener<Token>, errorListener: Response.ErrorListener) {
        val form = mapOf("grant_type" to "password", "username" to email, "password" to password)
        ConnectRequest(Request.Method.POST, "connect/token", form, null, ::parseToken, Response.Listener { token ->
            setToken(token)
            listener.onResponse(token)
        }, errorListener).send()
    }

    /** Registers the user at a site (`connect/sites/{siteId}/users`): a new account, or the existing one when the password matches. */
    @JvmStatic
    fun registerAtSite(email: String, password: String, siteId: String, listener: Response.Listener<Token>, errorListener: Response.ErrorListener) {
        val form = mapOf("email" to email, "password" to password)
        ConnectRequest(Request.Method.POST, "connect/sites/$siteId/users", form, bearer(), ::parseToken, listener, errorListener).send()
    }

    /** The token that calls carry: the session's, else the anonymous one. */
    internal fun bearer(): Token? = token ?: anonymousToken

    internal fun parseToken(body: String): Token = ConnectRequest.gson.fromJson(body, Token::class.java)
}
