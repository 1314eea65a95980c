// Stands in for the token service of the maker's connect SDK (not served by any registry).
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.domain.Token

/** Gets anonymous tokens from the identity server (`connect/token`, grant_type=client_credentials). */
class TokenService internal constructor() {

    /** Requests a new anonymous token; the caller decides where to keep it. */
    fun requestAnonymousToken(listener: Response.Listener<Token>, errorListener: Response.ErrorListener) {
        val form = mapOf("grant_type" to "client_credentials")
        ConnectRequest(Request.Method.POST, "connect/token", form, null, LoginSession::parseToken, listener, errorListener).send()
    }

    /** The same call as [requestAnonymousToken], under the name the sign-in uses. */
    fun getAnonymousToken(listener: Response.Listener<Token>, errorListener: Response.ErrorListener) =
        requestAnonymousToken(listener, errorListener)

    /** The same call as [requestAnonymousToken], under the name the studio picker uses. */
    fun requestToken(listener: Response.Listener<Token>, errorListener: Response.ErrorListener) =
        requestAnonymousToken(listener, errorListener)
}
