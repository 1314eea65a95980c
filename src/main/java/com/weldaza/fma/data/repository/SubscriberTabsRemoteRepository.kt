/*
 * Reads a subscriber's schedule tabs through an in-memory map keyed by subscriber id. A read
 * answers from the map unless REFRESH is asked or nothing is kept yet, and each fetch overwrites
 * that id's entry.
 */
package com.weldaza.fma.data.repository

import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.data.remote.model.RemoteClassesResponse
import com.weldaza.fma.core.domain.TabItem
import com.weldaza.fma.core.domain.query.TabQuery
import com.weldaza.fma.core.domain.repository.CacheMode
import com.weldaza.fma.core.domain.repository.SubscriberTabRepository
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.network.api.request.GsonRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/** The subscriber's schedule tabs from the studio back-end (`api/book/sites/<id>/tabs`), kept until a refresh is asked for. */
class SubscriberTabsRemoteRepository : SubscriberTabRepository {
    /**
     * Lives as long as this instance and is never cleared; an entry changes only when it is
     * fetched again.
     */
    private val cache = mutableMapOf<Long, List<TabItem>>()

    override fun tabs(query: TabQuery, cacheMode: CacheMode.Option?): Flow<List<TabItem>> = flow {
        // A null cacheMode allows the cache; only REFRESH bypasses it.
        val kept = cache[query.subscriberId].takeIf { cacheMode != CacheMode.Option.REFRESH }
        // Only a successful fetch is stored; a failed one throws out of the flow and keeps any old
        // entry.
        emit(kept ?: fetch(query.subscriberId).also { cache[query.subscriberId] = it })
    }

    private suspend fun fetch(subscriberId: Long): List<TabItem> = suspendCancellableCoroutine { continuation ->
        val request = GsonRequest(
            Request.Method.GET, AppConfig.environment + "api/book/sites/$subscriberId/tabs", RemoteClassesResponse::class.java,
            Response.Listener { answer -> continuation.resume(answer.tabs.map { it.toDomain() }) },
            Response.ErrorListener { continuation.resumeWithException(it) }
        )
        // Cancelling the collector cancels the Volley request.
        continuation.invokeOnCancellation { request.cancel() }
        request.execute()
    }
}
