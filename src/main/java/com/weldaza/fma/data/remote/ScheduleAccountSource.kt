/*
 * Implements the account remote source. The user's sites come from a callback-style user service
 * made suspending, while cancelling and schedule reads await ScheduleRequest calls on visits/<id>
 * and schedule.
 */
package com.weldaza.fma.data.remote

import app.connect.session.auth.services.remote.ReviewsService
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.domain.UserSite
import com.weldaza.fma.core.data.remote.model.RemoteBooking
import com.weldaza.fma.core.data.remote.model.RemoteResponse
import com.weldaza.fma.network.api.request.ScheduleRequest
import com.weldaza.fma.network.api.request.awaitRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** The signed-in user's sites (connect) and schedule at the selected studio's site (`api/account/...`). */
class ScheduleAccountSource : AccountRemoteSource {
    /**
     * Resumes once: with the sites as a list, or by throwing the service's error.
     */
    override suspend fun getUserSites(): List<UserSite> = suspendCoroutine { continuation ->
        ReviewsService.getInstance().getUserService().getUserSites(
            Response.Listener { continuation.resume(it.toList()) }, Response.ErrorListener { continuation.resumeWithException(it) })
    }

    override suspend fun cancelReservation(siteId: Long, bookingId: Long) {
        awaitRequest { listener, errorListener -> ScheduleRequest(Request.Method.DELETE, "visits/$bookingId", listener, errorListener) }
    }

    /** The schedule entries that [queryParams] ask for (`past` true: the started ones; else the upcoming ones). */
    override suspend fun fetchAccount(queryParams: Map<String, Any>?): RemoteResponse<RemoteBooking> {
        // Each entry becomes key=value from the value's toString, joined by &; e.g. {past=true,
        // page=2} gives past=true&page=2, and a null map gives an empty string.
        val query = queryParams.orEmpty().entries.joinToString("&") { (key, value) -> "$key=$value" }
        // An empty query keeps the bare path, so no trailing ? is sent.
        val path = if (query.isEmpty()) "schedule" else "schedule?$query"
        val answer = awaitRequest { listener, errorListener -> ScheduleRequest(Request.Method.GET, path, listener, errorListener) }
        // A null visits list yields an empty response; each visit's six fields go into a
        // RemoteBooking unchanged.
        return RemoteResponse(answer.visits.orEmpty().map { RemoteBooking(it.id, it.kind, it.siteId, it.name, it.programType, it.start) })
    }
}
