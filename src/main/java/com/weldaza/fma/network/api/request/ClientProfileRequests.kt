package com.weldaza.fma.network.api.request

import com.android.volley.Response
import com.google.gson.Gson
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** The URL of [path] under the selected studio's site. */
internal fun siteUrl(path: String): String =
    AppConfig.environment + "api/sites/" + CredentialsManager.getInstance(Application.getInstance()).getSiteCredentials()?.siteid + "/" + path

/** Reads the client fields that the selected studio requires (`api/sites/<siteId>/requiredclientfields`). */
class GetRequiredClientFieldsRequest(
    listener: Response.Listener<GetRequiredClientFieldsResponse>,
    errorListener: Response.ErrorListener
) : GsonRequest<GetRequiredClientFieldsResponse>(
    Method.GET, siteUrl("requiredclientfields"), GetRequiredClientFieldsResponse::class.java, listener, errorListener
)

/** Stores profile fields in the client's record (`api/sites/<siteId>/clients/<clientId>`, POST of a JSON object). */
class UpdateClientRequest(
    clientId: String,
    private val fields: Map<String, String>,
    listener: Response.Listener<Client>,
    errorListener: Response.ErrorListener
) : GsonRequest<Client>(Method.POST, siteUrl("clients/$clientId"), Client::class.java, listener, errorListener) {
    override fun getBody(): ByteArray = Gson().toJson(fields).toByteArray()

    override fun getBodyContentType() = "application/json; charset=utf-8"
}

/** Sends the request that [make] builds and waits for its answer. */
suspend fun <T> awaitRequest(make: (Response.Listener<T>, Response.ErrorListener) -> GsonRequest<T>): T =
    suspendCoroutine { continuation ->
        make(Response.Listener { continuation.resume(it) }, Response.ErrorListener { continuation.resumeWithException(it) }).execute()
    }
