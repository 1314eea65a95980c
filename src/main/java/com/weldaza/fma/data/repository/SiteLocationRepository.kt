package com.weldaza.fma.data.repository

import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.domain.repository.LocationRepository
import com.weldaza.fma.core.domain.request.LocationRequest
import com.weldaza.fma.mapping.toHttpError
import com.weldaza.fma.model.Gym
import com.weldaza.fma.network.api.request.InitRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The studios of a site, as the studio back-end lists them (its init call), sorted and cut as the request asks.
 */
class SiteLocationRepository : LocationRepository {

    override fun getLocations(request: LocationRequest): Flow<List<GymDomain>> = flow {
        val comparator = request.filters
            .map { (field, ascending) ->
                Comparator<GymDomain> { a, b -> field.key(a).compareTo(field.key(b)) }.let { if (ascending) it else it.reversed() }
            }
            .reduceOrNull { first, next -> first.then(next) }
        val gyms = fetchGyms(request.merchantId.toString()).map { it.toDomain(request.merchantId.toLong()) }
        emit((comparator?.let { gyms.sortedWith(it) } ?: gyms).take(request.count))
    }

    override fun observeLocations(request: LocationRequest): Flow<List<GymDomain>> = getLocations(request)

    private suspend fun fetchGyms(siteId: String): List<Gym> = suspendCancellableCoroutine { continuation ->
        val request = InitRequest(
            AppConfig.environment,
            Response.Listener { continuation.resume(it.gyms) },
            Response.ErrorListener { continuation.resumeWithException(it.toHttpError()) },
            siteId
        )
        continuation.invokeOnCancellation { request.cancel() }
        request.execute()
    }

    private fun Gym.toDomain(siteId: Long) = GymDomain(id.toLong(), name, state, country, subscriberId = siteId)
}
