package com.weldaza.fma.network.api.request

import com.android.volley.Response
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.data.remote.model.ClientVisit
import com.weldaza.fma.data.CredentialsManager

/** The signed-in user's upcoming visits and waitlist entries as the back-end sends them. */
class ScheduleResponse(val visits: List<RemoteScheduleVisit>? = null)

/** A visit ([kind] "visit") or waitlist entry ([kind] "waitlist") for the class or appointment [sessionId]. */
class RemoteScheduleVisit(
    val id: Long = 0,
    val kind: String? = null,
    val siteId: Int = 0,
    val sessionId: Long = 0,
    val name: String? = null,
    val start: String? = null,
    val programType: String? = null
)

/** One past or upcoming visit of the user, with its program type. */
class VisitResponse(val visit: ClientVisit? = null, val programType: String? = null)

/**
 * [method] on the signed-in user's schedule at the selected studio's site (`api/account/sites/<siteId>/users/<userId>/<path>`):
 * GET `schedule` lists it, DELETE `visits/<id>` or `waitlist/<id>` cancels one and answers the rest.
 */
class ScheduleRequest(method: Int, path: String, listener: Response.Listener<ScheduleResponse>, errorListener: Response.ErrorListener) :
    GsonRequest<ScheduleResponse>(method, accountUrl(path), ScheduleResponse::class.java, listener, errorListener)

/** Reads one visit of the signed-in user (`…/users/<userId>/visits/<id>`). */
class GetScheduleVisitRequest(id: Long, listener: Response.Listener<VisitResponse>, errorListener: Response.ErrorListener) :
    GsonRequest<VisitResponse>(Method.GET, accountUrl("visits/$id"), VisitResponse::class.java, listener, errorListener)

private fun accountUrl(path: String): String {
    val store = CredentialsManager.getInstance(Application.getInstance())
    return AppConfig.environment + "api/account/sites/" + store.getSiteCredentials()?.siteid + "/users/" + store.userId + "/" + path
}
