// Stands in for the visit service of the maker's connect SDK (not served by any registry): a visit's cancel status
// from the studio back-end under api/book/sites/{siteId}/.
package app.connect.session.auth.services.remote

import com.android.volley.Response
import com.galrelor.android.util.tasks.requests.CancellableRequest
import com.galrelor.domain.apiModels.VisitCancelModel

/** The visit API: whether a booked visit may be cancelled, and whether late. */
class VisitService internal constructor(private val classes: ClassService) {
    fun getVisitCancelStatus(siteId: String?, visitId: Long, listener: Response.Listener<VisitCancelModel>,
                             errorListener: Response.ErrorListener): CancellableRequest<VisitCancelModel> {
        val request = classes.getVisitCancelStatus(siteId, visitId, listener, errorListener)
        return CancellableRequest { request.cancel() }
    }
}
