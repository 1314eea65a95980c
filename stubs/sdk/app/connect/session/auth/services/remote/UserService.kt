// Stands in for the user service of the maker's connect SDK (not served by any registry).
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.domain.Token
import com.galrelor.domain.User

/** The connect user API: look a user up, read the signed-in user, link a site to the account. */
class UserService internal constructor() {

    /** Reads the signed-in user (`connect/users/me`). */
    fun getUser(listener: Response.Listener<User>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "connect/users/me", null, LoginSession.bearer(), ::parseUser, listener, errorListener).send()
    }

    /** Reads the signed-in user again and keeps it in the session; the listener hears when that is done. */
    fun sync(listener: Response.Listener<Void?>?, errorListener: Response.ErrorListener?) {
        ConnectRequest(Request.Method.GET, "connect/users/me", null, LoginSession.bearer(), ::parseUser, Response.Listener { user ->
            LoginSession.setUser(user)
            listener?.onResponse(null)
        }, errorListener).send()
    }

    /** Answers whether an account has this email (`connect/users?email=`): the error listener hears 404 when none has. */
    fun lookupUser(email: String, token: Token, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        val path = "connect/users?email=" + java.net.URLEncoder.encode(email, "UTF-8")
        ConnectRequest(Request.Method.GET, path, null, token, { null }, listener, errorListener).send()
    }

    /** Links the site to the account that [token] belongs to (`connect/users/me/sites`). */
    fun linkSite(siteId: String, token: Token, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.POST, "connect/users/me/sites", mapOf("siteId" to siteId), token, { null }, listener, errorListener).send()
    }

    /** The sites linked to the signed-in user's account (`connect/users/me/sites`). */
    fun getUserSites(listener: Response.Listener<Array<com.galrelor.domain.UserSite>>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "connect/users/me/sites", null, LoginSession.bearer(),
            { ConnectRequest.gson.fromJson(it, Array<com.galrelor.domain.UserSite>::class.java) }, listener, errorListener).send()
    }

    /** Changes the signed-in user's password from [current] to [new] (`connect/users/me/password`); 400 when [current] is wrong. */
    fun changePassword(current: String, new: String, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.POST, "connect/users/me/password", mapOf("currentPassword" to current, "newPassword" to new),
            LoginSession.bearer(), { null }, listener, errorListener).send()
    }

    /** Deletes the signed-in user's account (`DELETE connect/users/me`). */
    fun deleteUser(listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.DELETE, "connect/users/me", null, LoginSession.bearer(), { null }, listener, errorListener).send()
    }

    private fun parseUser(body: String): User = ConnectRequest.gson.fromJson(body, User::class.java)
}
