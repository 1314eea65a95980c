/*
 * Builds and queues a GET request for a user's passes on the current endpoint's connect server,
 * and sends the endpoint's v3 API key as a header. The caller's Kotlin callbacks are wrapped in
 * this package's listener adapters. The request goes to the data service and is also returned, so
 * the caller can keep a reference to it. cancelRequest removes queued requests that match a
 * filter.
 */
package com.weldaza.fma.api.passes

import android.net.Uri
import com.android.volley.Request
import com.weldaza.fma.core.data.remote.model.PassesResponse
import com.weldaza.fma.data.remote.EndpointProvider
import com.galrelor.android.util.api.data.service.DataService
import com.galrelor.android.util.api.data.service.RequestFilter
import com.galrelor.android.util.api.request.TypedJsonRequest

class PassesService(private val environmentManager: EndpointProvider, private val dataService: DataService) {
    /**
     * This is a getter, so each request reads the endpoint's key at the moment the request is
     * built.
     */
    private val headers: Map<String, String>
        get() = mapOf(
            "Api-Key" to environmentManager.getEndpoint().v3ApiKey,
            "Content-Type" to "application/json"
        )

    fun requestPasses(
        userId: Long,
        params: Map<String, Any>,
        listener: (PassesResponse) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): TypedJsonRequest<PassesResponse> {
        // For example, userId 42 gives <connectServer>/rest/v3/Users/42/Passes before any query
        // string is added.
        val basePassesUrl = Uri.parse(environmentManager.getEndpoint().connectServer)
            .buildUpon()
            .appendPath("rest")
            .appendPath("v3")
            .appendPath("Users")
            .appendPath(userId.toString())
            .appendPath("Passes")

        // Int arrays become repeated query parameters, limited to their first 80 values.
        val queryUrl = params.entries.fold(basePassesUrl) { uriBuilder, (key, value) ->
            when (value) {
                is IntArray -> value.take(80)
                    .fold(uriBuilder) { builder, paramValue ->
                        builder.appendQueryParameter(key, paramValue.toString())
                    }

                else -> uriBuilder.appendQueryParameter(key, value.toString())
            }
        }

        val uri = queryUrl.toString()

        // If the failure callback is null, no error listener is passed to the request.
        val request: TypedJsonRequest<PassesResponse> = TypedJsonRequest(
            Request.Method.GET, uri,
            PassesResponse::class.java, headers, SuccessListenerAdapter(listener),
            failure?.let { ErrorListenerAdapter(it) })
        dataService.enqueue(request)
        return request
    }

    fun cancelRequest(filter: RequestFilter) {
        this.dataService.cancel(filter)
    }
}
