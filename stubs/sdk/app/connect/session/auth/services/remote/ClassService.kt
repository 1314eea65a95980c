// Stands in for the class service of the maker's connect SDK (not served by any registry): the studio back-end's
// class look-up under api/book/sites/{siteId}/.
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.util.api.request.ServiceRequest
import com.galrelor.domain.ClassPaymentStatus
import com.galrelor.domain.ClassTypeObject
import com.galrelor.domain.FavoriteClass
import com.galrelor.domain.Visit
import com.galrelor.domain.apiModels.VisitCancelModel
import com.android.volley.VolleyError
import com.google.gson.JsonParser
import com.google.gson.GsonBuilder

/** The class API: a class instance as the signed-in client sees it (status, their visit, spaces taken). */
class ClassService internal constructor() {
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

    /** Looks up class [classId] of site [siteId] (`api/book/sites/{siteId}/classes/{id}`). */
    fun getClasses(siteId: String?, classId: Int?, listener: Response.Listener<Array<FavoriteClass>>,
                   errorListener: Response.ErrorListener): ServiceRequest<Array<FavoriteClass>> =
        call(Request.Method.GET, "api/book/sites/$siteId/classes/$classId", { gson.fromJson(it, Array<FavoriteClass>::class.java) },
            listener, errorListener)

    /** The status [classObject] has once the client's payment state is known (the class looked up again). */
    fun getPaymentStatus(classObject: ClassTypeObject, listener: Response.Listener<ClassPaymentStatus>, errorListener: Response.ErrorListener) {
        call(Request.Method.GET, "api/book/sites/${classObject.location?.siteId}/classes/${classObject.id}",
            { ClassPaymentStatus(gson.fromJson(it, Array<FavoriteClass>::class.java).firstOrNull()?.status) }, listener, errorListener)
    }

    /** Marks class [classId] as a favourite of the client, or no longer one (`POST api/book/sites/{siteId}/classes/{id}/favorite`). */
    fun updateFavoriteClass(siteId: String?, classId: Long, isFavorite: Boolean, listener: Response.Listener<Void?>,
                            errorListener: Response.ErrorListener) {
        call(Request.Method.POST, "api/book/sites/$siteId/classes/$classId/favorite?favorite=$isFavorite", { null }, listener, errorListener)
    }

    /** Removes the client's visit on class [classId] (`DELETE api/book/sites/{siteId}/classes/{id}/visits`). */
    fun removeVisit(classId: Int, siteId: String?, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        call(Request.Method.DELETE, "api/book/sites/$siteId/classes/$classId/visits", { null }, listener, errorListener)
    }

    /** Drops the client's pending booking of class [classId]. */
    fun cancelPendingClass(siteId: String?, classId: Int, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        call(Request.Method.DELETE, "api/book/sites/$siteId/classes/$classId/pending", { null }, listener, errorListener)
    }

    /** Confirms the client's pending booking of class [classId]. */
    fun confirmPendingClass(siteId: String?, classId: Int, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        call(Request.Method.POST, "api/book/sites/$siteId/classes/$classId/pending", { null }, listener, errorListener)
    }

    /** Checks that the client may book class [classId]: refused with "missing_required_fields" or "missing_billing_info". */
    fun validateClient(siteId: String?, classId: Int?, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        call(Request.Method.GET, "api/book/sites/$siteId/classes/$classId/validation", { null }, listener, errorListener)
    }

    /** Books the client onto class [classId], or onto its waitlist when [waitlist]; answers the visit or waitlist entry made. */
    fun addClientToClass(siteId: String?, classId: Int?, waitlist: Boolean, listener: Response.Listener<Void?>,
                         errorListener: Response.ErrorListener) {
        call(Request.Method.POST, "api/book/sites/$siteId/classes/$classId/" + if (waitlist) "waitlist" else "visits", { null },
            listener, errorListener)
    }

    /** Cancels the client's visit [visitId], as a late cancel when [late]. */
    fun cancelVisit(siteId: String?, visitId: Long, late: Boolean, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        call(Request.Method.DELETE, "api/book/sites/$siteId/visits/$visitId?late=$late", { null }, listener, errorListener)
    }

    /** Takes the client off the waitlist entry [waitlistId]. */
    fun removeFromWaitlist(siteId: String?, waitlistId: Int, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        call(Request.Method.DELETE, "api/book/sites/$siteId/waitlist/$waitlistId", { null }, listener, errorListener)
    }

    /** Checks the client in to visit [visitId]; answers the visit, signed in. */
    fun checkIn(siteId: String?, visitId: Long, listener: Response.Listener<Visit>, errorListener: Response.ErrorListener) {
        call(Request.Method.POST, "api/book/sites/$siteId/visits/$visitId/checkin", { gson.fromJson(it, Visit::class.java) },
            listener, errorListener)
    }

    /** Whether visit [visitId] may be cancelled, and how (`api/book/sites/{siteId}/visits/{id}/cancelstatus`). */
    fun getVisitCancelStatus(siteId: String?, visitId: Long, listener: Response.Listener<VisitCancelModel>,
                             errorListener: Response.ErrorListener): ServiceRequest<VisitCancelModel> =
        call(Request.Method.GET, "api/book/sites/$siteId/visits/$visitId/cancelstatus",
            { gson.fromJson(it, VisitCancelModel::class.java) }, listener, errorListener)

    private fun <T> call(method: Int, path: String, parse: (String) -> T, listener: Response.Listener<T>,
                         errorListener: Response.ErrorListener): ServiceRequest<T> =
        ConnectRequest(method, path, null, LoginSession.bearer(), parse, listener, errorListener).let {
            it.send()
            ServiceRequest(it)
        }

    companion object {
        /** The back-end's error code in [error]'s answer ("missing_required_fields" ...), or null. */
        @JvmStatic
        fun errorOf(error: VolleyError?): String? = try {
            error?.networkResponse?.data?.let { JsonParser.parseString(String(it, Charsets.UTF_8)).asJsonObject.get("error")?.asString }
        } catch (e: RuntimeException) {
            null
        }
    }
}
