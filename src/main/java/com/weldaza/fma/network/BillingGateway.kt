/*
 * Gives the remote service its sales calls as suspending functions over callback APIs. Each call
 * is wrapped in a cancellable coroutine that resumes with the decoded list on success and throws
 * the error mapped by toHttpError on failure. Categories go through a GsonRequest built here,
 * which carries the stored token as a bearer header; catalog searches go through POSHelper.
 */
package com.weldaza.fma.network

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.data.remote.RemoteService
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.mapping.toHttpError
import com.weldaza.fma.network.api.request.GsonRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.api.sales.pos.helper.POSHelper

/**
 * The sales API of the studio back-end: the brand site's service categories (`sales/sites/<siteId>/categories`,
 * with the signed-in user's token from [tokenStore]) and catalog searches through the sales SDK.
 */
class BillingGateway(private val tokenStore: TokenStore) : RemoteService {

    /**
     * For example, a locationId of 7 appends "?locationId=7" to the categories path of the site
     * that AppConfig names when the call is made.
     */
    override suspend fun getCategories(locationId: Long): List<ServiceCategory> = suspendCancellableCoroutine { continuation ->
        val url = AppConfig.environment + "sales/sites/" + AppConfig.getSiteId() + "/categories?locationId=" + locationId
        val request = object : GsonRequest<CategoriesResponse>(
            Request.Method.GET, url, CategoriesResponse::class.java,
            Response.Listener { continuation.resume(it.categories) },
            Response.ErrorListener { continuation.resumeWithException(it.toHttpError()) }
        ) {
            // Volley reads headers when it sends the request, so the token is loaded then; with no
            // stored token the request goes out without an Authorization header.
            override fun getHeaders(): Map<String, String> =
                tokenStore.loadToken()?.let { mapOf("Authorization" to "Bearer " + it.accessToken) } ?: emptyMap()
        }
        // Cancelling the coroutine also cancels the queued Volley request, so Volley never
        // delivers a response to an abandoned continuation.
        continuation.invokeOnCancellation { request.cancel() }
        request.execute()
    }

    override suspend fun searchCatalog(siteId: Int, filters: ODataFilters, skip: Int, take: Int): List<CatalogItemOrPackageContainer> =
        suspendCancellableCoroutine { continuation ->
            POSHelper.searchCatalogFeed(siteId, filters, null, skip, take,
                { continuation.resume(it.items) },
                { error: VolleyError -> continuation.resumeWithException(error.toHttpError()) })
        }

    /**
     * Every parameter has a default, so Kotlin gives this class a no-argument constructor; an
     * answer without a categories field then yields an empty list.
     */
    private class CategoriesResponse(val categories: List<ServiceCategory> = emptyList())
}
