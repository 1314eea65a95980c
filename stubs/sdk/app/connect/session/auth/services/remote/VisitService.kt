// Stands in for the visit service of the maker's connect SDK (not served by any registry): a visit's cancel status
// from the studio back-end, asked of the class visits (api/book/sites/{siteId}/) and else of the appointment visits
// (api/appointments/sites/{siteId}/visits/{id}/cancel-status).
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.util.tasks.requests.CancellableRequest
import com.galrelor.domain.apiModels.VisitCancelModel

/** The visit API: whether a booked class or appointment visit may be cancelled, and whether late. */
class VisitService internal constructor(private val classes: ClassService) {
    fun getVisitCancelStatus(siteId: String?, visitId: Long, listener: Response.Listener<VisitCancelModel>,
                             errorListener: Response.ErrorListener): CancellableRequest<VisitCancelModel> {
        var appointmentRequest: ConnectRequest<VisitCancelModel>? = null
        val classRequest = classes.getVisitCancelStatus(siteId, visitId, listener) {
            appointmentRequest = ConnectRequest(Request.Method.GET, "api/appointments/sites/$siteId/visits/$visitId/cancel-status",
                null, LoginSession.bearer(), { ConnectRequest.gson.fromJson(it, VisitCancelModel::class.java) }, listener, errorListener)
            appointmentRequest?.send()
        }
        return CancellableRequest { classRequest.cancel(); appointmentRequest?.cancel() }
    }
}
