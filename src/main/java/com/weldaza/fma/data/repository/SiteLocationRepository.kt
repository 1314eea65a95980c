/*
 * Serves locations, summaries, gyms and site settings from two Volley calls: init lists a site's
 * gyms, and check-user returns app settings. Each flow runs its call when collected, emits once
 * and completes. Each call is bridged into a cancellable coroutine, so cancelling the caller
 * cancels the request.
 */
package com.weldaza.fma.data.repository

import com.android.volley.Response
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.data.remote.model.CheckUserResponse
import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.domain.repository.LocationRepository
import com.weldaza.fma.core.domain.request.LocationRequest
import com.weldaza.fma.data.remote.GymRemoteSource
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.mapping.toHttpError
import com.weldaza.fma.model.Gym
import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.network.api.request.CheckUserRequest
import com.weldaza.fma.network.api.request.InitRequest
import com.weldaza.fma.shared.domain.LocationSummary
import com.weldaza.fma.shared.domain.providers.VersionNameProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The studios of a site, as the studio back-end lists them (its init call), sorted and cut as the request asks, and the
 * app settings of its check-user call.
 */
class SiteLocationRepository : LocationRepository, GymRemoteSource {

    override fun getLocations(request: LocationRequest): Flow<List<GymDomain>> = flow {
        // Folds the filters into one comparator. Each (field, ascending) pair compares that
        // field's key, reversed when descending, and later pairs only break ties of earlier ones;
        // no filters give null and keep the fetched order.
        val comparator = request.filters
            .map { (field, ascending) ->
                Comparator<GymDomain> { a, b -> field.key(a).compareTo(field.key(b)) }.let { if (ascending) it else it.reversed() }
            }
            .reduceOrNull { first, next -> first.then(next) }
        // The merchant id serves as the site id of the init call and as every gym's subscriber id.
        val gyms = fetchGyms(request.merchantId.toString()).map { it.toDomain(request.merchantId.toLong()) }
        // take cuts after sorting: a count of 2 keeps the first two sorted gyms, a larger count
        // keeps all, and a negative one throws.
        emit((comparator?.let { gyms.sortedWith(it) } ?: gyms).take(request.count))
    }

    override fun observeLocations(request: LocationRequest): Flow<List<GymDomain>> = getLocations(request)

    override fun observeLocationSummaries(ownerId: Int): Flow<LocationSummary> = flow {
        // Missing global settings fall back to WapGlobalSettings.DEFAULT, so a successful call
        // always emits a summary.
        emit((getSiteSettings(ownerId).wapGlobalSettings ?: WapGlobalSettings.DEFAULT).toDomain(ownerId))
    }

    override suspend fun getGyms(siteId: Int): List<Gym> = fetchGyms(siteId.toString())

    override suspend fun getSiteSettings(siteId: Int): CheckUserResponse = suspendCancellableCoroutine { continuation ->
        val request = CheckUserRequest(
            AppConfig.environment,
            VersionNameProvider()(Unit),
            Application.partnerApiKey,
            Response.Listener { continuation.resume(it) },
            Response.ErrorListener { continuation.resumeWithException(it.toHttpError()) }
        )
        // Registered before execute, so a cancellation from then on cancels the Volley request
        // too.
        continuation.invokeOnCancellation { request.cancel() }
        request.execute()
    }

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

    /**
     * toLong throws NumberFormatException for a gym id that is not a number.
     */
    private fun Gym.toDomain(siteId: Long) = GymDomain(id.toLong(), name, state, country, subscriberId = siteId)
}
