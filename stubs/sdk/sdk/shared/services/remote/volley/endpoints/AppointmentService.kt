// Stands in for the appointment endpoints of the maker's shared Volley SDK (not served by any registry): check-in to an
// appointment visit at the studio back-end stub (api/book/sites/{siteId}/visits/{id}/checkin).
package sdk.shared.services.remote.volley.endpoints

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response

/** Checks the signed-in client in to their appointments. */
class AppointmentService(private val siteId: () -> String?) {
    /** Checks the client in to appointment visit [appointmentId] with the studio's check-in [code]. */
    fun checkAppointment(appointmentId: Long, code: String, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) {
        ConnectRequest<Void?>(Request.Method.POST, "api/book/sites/${siteId()}/visits/$appointmentId/checkin?code=$code", null,
            LoginSession.bearer(), { null }, { listener.onResponse(null) }, errorListener).send()
    }
}
