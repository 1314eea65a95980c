// Stands in for the class endpoints of the maker's shared Volley SDK (not served by any registry): booking and check-in
// at the studio back-end stub (api/book/sites/{siteId}/...), for the site that [siteId] names when the call is made.
package sdk.shared.services.remote.volley.endpoints

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response

/** Books classes and checks in to them for the signed-in client. */
class ClassService(private val siteId: () -> String?) {
    /** Checks the client in to visit [classId] with the studio's check-in [code]. */
    fun checkInClass(classId: Int, code: String, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) {
        ConnectRequest<Void?>(Request.Method.POST, "api/book/sites/${siteId()}/visits/$classId/checkin?code=$code", null,
            LoginSession.bearer(), { null }, { listener.onResponse(null) }, errorListener).send()
    }

    /** Books the client [clientId] onto class [classId]. */
    fun bookClass(classId: String, clientId: Long, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) {
        ConnectRequest<Void?>(Request.Method.POST, "api/book/sites/${siteId()}/classes/$classId/visits?clientId=$clientId", null,
            LoginSession.bearer(), { null }, { listener.onResponse(null) }, errorListener).send()
    }
}
