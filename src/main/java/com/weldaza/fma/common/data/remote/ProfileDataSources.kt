package com.weldaza.fma.common.data.remote

import com.android.volley.Request
import com.galrelor.domain.LiabilityRelease
import com.weldaza.fma.core.data.cache.PassCache
import com.weldaza.fma.shared.domain.ContractDomain
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.SaleItem
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.fma.network.api.request.UpdateClientRequest
import com.weldaza.fma.network.api.request.awaitRequest
import com.weldaza.fma.network.api.request.siteUrl
import com.weldaza.fma.server.api.site.LocationsRequest

/** The signed-in user's contracts (passes and memberships), fetched from the back-end again through [passCache]. */
class ContractDataSource(private val passCache: PassCache) {
    suspend fun fetchContracts(): List<ContractDomain> = passCache.getPasses(true)
}

/** The selected studio's locations (`api/sites/<siteId>/locations`). */
class LocationDataSource {
    suspend fun fetchLocations(): List<Location> =
        awaitRequest { listener, errorListener -> LocationsRequest(errorListener, listener) }.locations.orEmpty()
}

/** The signed-in client's purchases at the selected studio (`api/sites/<siteId>/clients/<clientId>/purchases`). */
class PurchaseDataSource(private val credentialsManager: CredentialsManager) {
    suspend fun fetchPurchases(): List<SaleItem> = awaitRequest { listener, errorListener ->
        GsonRequest(Request.Method.GET, credentialsManager.clientUrl("purchases"), Array<SaleItem>::class.java, listener, errorListener)
    }.toList()
}

/** The selected studio's liability waiver (`api/sites/<siteId>/liabilityrelease`) and the client's signature of it. */
class WaiverDataSource(private val credentialsManager: CredentialsManager) {
    suspend fun fetchWaiver(): LiabilityRelease = awaitRequest { listener, errorListener ->
        GsonRequest(Request.Method.GET, siteUrl("liabilityrelease"), LiabilityRelease::class.java, listener, errorListener)
    }

    /** Signs the waiver in the client's record; answers the record as stored. */
    suspend fun signWaiver(): Client {
        val clientId = checkNotNull(credentialsManager.client?.id) { "no client at this studio" }
        return awaitRequest<Client> { listener, errorListener ->
            UpdateClientRequest(clientId, mapOf("LiabilityRelease" to "true"), listener, errorListener)
        }.also { credentialsManager.client = it }
    }
}
