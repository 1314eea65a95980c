// Stands in for the visit service of the maker's connect SDK (not served by any registry): a visit's cancel status
// from the studio back-end (api/appointments/sites/{siteId}/visits/{id}/cancel-status).
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.util.tasks.requests.CancellableRequest
import com.galrelor.domain.apiModels.VisitCancelModel

/** The visit API. */
class VisitService internal constructor() {

    /** Whether visit [visitId] of site [siteId] may still be cancelled, and whether late. */
    fun getVisitCancelStatus(siteId: String, visitId: Long, listener: Response.Listener<VisitCancelModel>,
                             errorListener: Response.ErrorListener): CancellableRequest<VisitCancelModel> {
        val request = ConnectRequest(Request.Method.GET, "api/appointments/sites/$siteId/visits/$visitId/cancel-status", null,
            LoginSession.bearer(), { ConnectRequest.gson.fromJson(it, VisitCancelModel::class.java) }, listener, errorListener)
        request.send()
        return CancellableRequest { request.cancel() }
    }
}
