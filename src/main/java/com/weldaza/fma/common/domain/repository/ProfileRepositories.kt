package com.weldaza.fma.common.domain.repository

import com.galrelor.domain.LiabilityRelease
import com.weldaza.fma.common.data.remote.ContractDataSource
import com.weldaza.fma.common.data.remote.LocationDataSource
import com.weldaza.fma.common.data.remote.PurchaseDataSource
import com.weldaza.fma.common.data.remote.WaiverDataSource
import com.weldaza.fma.core.data.cache.AppointmentCache
import com.weldaza.fma.core.data.cache.ClassCache
import com.weldaza.fma.core.data.cache.ClientCache
import com.weldaza.fma.core.data.cache.LocationCache
import com.weldaza.fma.core.data.cache.PurchaseCache
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.data.remote.AppointmentDataSource
import com.weldaza.fma.data.remote.ClassDataSource
import com.weldaza.fma.data.remote.ClientDataSource
import com.weldaza.fma.feature.data.remote.network.params.ClientLookup
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.Location
import com.weldaza.fma.shared.domain.ContractDomain
import com.weldaza.fma.shared.domain.PaymentMethodDetail

/** Client records by client and site, kept once read. */
class ClientRepository(private val source: ClientDataSource, private val cache: ClientCache) {
    suspend fun client(lookup: ClientLookup): Client? = cache.get(lookup) { source.fetchClient(lookup) }
}

/** Class check-in: each class and code is sent to the back-end once. */
class ClassRepository(private val source: ClassDataSource, private val cache: ClassCache) {
    suspend fun checkIn(classId: Int, code: String): Boolean = cache.get(classId to code) { source.checkInClass(classId, code) }
}

/** Appointment check-in: each appointment and code is sent to the back-end once. */
class AppointmentRepository(private val source: AppointmentDataSource, private val cache: AppointmentCache) {
    suspend fun checkIn(appointmentId: Long, code: String): Boolean =
        cache.get(appointmentId to code) { source.checkAppointment(appointmentId, code) }
}

/** The signed-in user's contracts: passes and memberships. */
class ContractRepository(private val source: ContractDataSource) {
    suspend fun contracts(): List<ContractDomain> = source.fetchContracts()
}

/** The selected studio's locations, kept per site once read. */
class LocationRepository(
    private val source: LocationDataSource,
    private val cache: LocationCache,
    private val credentialsManager: CredentialsManager
) {
    suspend fun locations(): List<Location> = cache.get(credentialsManager.getSiteCredentials()?.siteid.orEmpty()) { source.fetchLocations() }
}

/** The signed-in client's purchases, kept per client once read unless [purchases] is asked to refresh. */
class PurchaseRepository(
    private val source: PurchaseDataSource,
    private val cache: PurchaseCache,
    private val credentialsManager: CredentialsManager
) {
    suspend fun purchases(forceRefresh: Boolean = false): List<PaymentMethodDetail> =
        cache.get(credentialsManager.client?.id.orEmpty(), forceRefresh) { source.fetchPurchases().map { it.toDomain() } }
}

/** The studio's liability waiver and the client's signature of it. */
class WaiverRepository(private val source: WaiverDataSource) {
    suspend fun waiver(): LiabilityRelease = source.fetchWaiver()

    /** Signs the waiver; answers whether the client's record now says it is signed. */
    suspend fun sign(): Boolean = source.signWaiver().liabilityRelease == "true"
}
