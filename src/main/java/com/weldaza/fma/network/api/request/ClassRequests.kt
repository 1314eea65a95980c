package com.weldaza.fma.network.api.request

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.AddClientsToClassesResponse
import com.weldaza.fma.model.GetClassScheduleResponse
import com.weldaza.fma.model.GetClassesResponse
import com.weldaza.fma.model.UpdateClientVisitsResponse
import com.weldaza.fma.pos.DateFormats
import java.util.Date

private val credentials get() = CredentialsManager.getInstance(Application.getInstance())

/** The studio back-end's booking URL [path] under the selected studio's site, as the signed-in user. */
private fun bookUrl(path: String) = AppConfig.environment + "api/book/sites/" + credentials.getSiteCredentials()?.siteid + "/" +
    path + (if ('?' in path) "&" else "?") + "userId=" + credentials.userId

/** The weekly schedule of class type [classTypeId] between two dates. */
class GetClassScheduleRequest(
    classTypeId: Int?, startDate: Date?, endDate: Date?,
    errorListener: Response.ErrorListener, listener: Response.Listener<GetClassScheduleResponse>
) : GsonRequest<GetClassScheduleResponse>(Request.Method.GET, bookUrl("classschedules/$classTypeId"),
    GetClassScheduleResponse::class.java, listener, errorListener)

private val dateGson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

/** The classes of class type [classTypeId] from [startDate] to [endDate]. */
class GetClassesRequest(
    excludeWorkshops: Boolean, includeFull: Boolean, startDate: Date, endDate: Date, classTypeId: Int?,
    errorListener: Response.ErrorListener, listener: Response.Listener<GetClassesResponse>
) : GsonRequest<GetClassesResponse>(Request.Method.GET,
    bookUrl("classes?classTypeId=$classTypeId&start=${DateFormats.formatDate(startDate)}&end=${DateFormats.formatDate(endDate)}"),
    GetClassesResponse::class.java, listener, errorListener) {

    /** Reads the classes' starts, which the back-end writes without a zone. */
    override fun parseNetworkResponse(response: NetworkResponse): Response<GetClassesResponse> =
        Response.success(dateGson.fromJson(String(response.data, Charsets.UTF_8), GetClassesResponse::class.java),
            HttpHeaderParser.parseCacheHeaders(response))
}

/** Books the signed-in client onto each of [classIds] in one request. */
class AddClientsToClassesRequest(
    classIds: Array<Int>, stopOnWarnings: Boolean, sendConfirmation: Boolean,
    errorListener: Response.ErrorListener, listener: Response.Listener<AddClientsToClassesResponse>
) : GsonRequest<AddClientsToClassesResponse>(Request.Method.POST,
    bookUrl("visits?classIds=${classIds.joinToString(",")}&sendConfirmation=$sendConfirmation"),
    AddClientsToClassesResponse::class.java, listener, errorListener)

/** The visit [siteVisitId]. */
class GetVisitRequest(
    siteVisitId: Long, errorListener: Response.ErrorListener, listener: Response.Listener<UpdateClientVisitsResponse>
) : GsonRequest<UpdateClientVisitsResponse>(Request.Method.GET, bookUrl("visits/$siteVisitId"),
    UpdateClientVisitsResponse::class.java, listener, errorListener)
