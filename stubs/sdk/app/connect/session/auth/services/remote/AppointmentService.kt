// Stands in for the appointment service of the maker's connect SDK (not served by any registry): the studio back-end's
// appointments under api/appointments/sites/{siteId}/.
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.util.api.request.ServiceRequest
import com.galrelor.domain.AppointmentTypeVisit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The appointment API: the signed-in client's appointment visits, booking and cancelling them. */
class AppointmentService internal constructor() {

    /** Looks up the client's appointment visit [visitId] of site [siteId]. */
    fun getAppointmentVisit(siteId: String, visitId: Long, listener: Response.Listener<AppointmentTypeVisit>,
                            errorListener: Response.ErrorListener): ServiceRequest<AppointmentTypeVisit> =
        call(Request.Method.GET, "api/appointments/sites/$siteId/visits/$visitId", null, listener, errorListener)

    /** Books (or requests) an appointment of type [typeId] with staff [staffId] at [locationId], starting at [start]. */
    fun bookAppointment(siteId: String, typeId: Int, staffId: Long, locationId: Int, start: Date, notes: String?,
                        listener: Response.Listener<AppointmentTypeVisit>, errorListener: Response.ErrorListener) {
        val form = mapOf("typeId" to "$typeId", "staffId" to "$staffId", "locationId" to "$locationId",
            "start" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(start), "notes" to (notes ?: ""))
        call(Request.Method.POST, "api/appointments/sites/$siteId/visits", form, listener, errorListener)
    }

    /** Cancels the client's appointment visit [visitId], [late] when inside the late-cancel window. */
    fun cancelAppointment(siteId: String, visitId: Long, late: Boolean, listener: Response.Listener<AppointmentTypeVisit>,
                          errorListener: Response.ErrorListener) {
        call(Request.Method.DELETE, "api/appointments/sites/$siteId/visits/$visitId?late=$late", null, listener, errorListener)
    }

    private fun call(method: Int, path: String, form: Map<String, String>?, listener: Response.Listener<AppointmentTypeVisit>,
                     errorListener: Response.ErrorListener): ServiceRequest<AppointmentTypeVisit> =
        ConnectRequest(method, path, form, LoginSession.bearer(), { ConnectRequest.gson.fromJson(it, AppointmentTypeVisit::class.java) },
            listener, errorListener).let {
            it.send()
            ServiceRequest(it)
        }
}
