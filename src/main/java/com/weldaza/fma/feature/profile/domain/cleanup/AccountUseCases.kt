package com.weldaza.fma.feature.profile.domain.cleanup

import android.util.Base64
import app.connect.session.auth.services.remote.ReviewsService
import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.common.data.remote.clientUrl
import com.weldaza.fma.common.domain.repository.ClientRepository
import com.weldaza.fma.common.domain.repository.ContractRepository
import com.weldaza.fma.common.domain.repository.LocationRepository
import com.weldaza.fma.common.domain.repository.WaiverRepository
import com.weldaza.fma.core.data.remote.model.RemoteBooking
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.data.remote.AccountRemoteSource
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.data.remote.network.params.ClientLookup
import com.weldaza.fma.feature.profile.cleanup.ProfileUserStore
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.Location
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.fma.network.api.request.awaitRequest
import com.weldaza.fma.shared.domain.ContractDomain
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** The signed-in user's visits and waitlist entries that have not started yet, soonest first. */
class GetUpcomingVisitsUseCase(private val accountRemoteSource: AccountRemoteSource) {
    suspend operator fun invoke(): List<RemoteBooking> = accountRemoteSource.fetchAccount(null).items
}

/** The signed-in user's visits that have started, latest first. */
class GetPastVisitsUseCase(private val accountRemoteSource: AccountRemoteSource) {
    suspend operator fun invoke(): List<RemoteBooking> = accountRemoteSource.fetchAccount(mapOf("past" to true)).items
}

/** The signed-in user's upcoming appointments. */
class GetAppointmentsUseCase(private val accountRemoteSource: AccountRemoteSource) {
    suspend operator fun invoke(): List<RemoteBooking> =
        accountRemoteSource.fetchAccount(null).items.filter { it.programTypeValue.equals("Appointment", ignoreCase = true) }
}

/** The signed-in user's contracts: passes and memberships. */
class GetContractsUseCase(private val contractRepository: ContractRepository) {
    suspend operator fun invoke(): List<ContractDomain> = contractRepository.contracts()
}

/** The signed-in user's memberships: the contracts that renew by themselves. */
class GetMembershipsUseCase(private val contractRepository: ContractRepository) {
    suspend operator fun invoke(): List<ContractDomain> = contractRepository.contracts().filter { it.autoRenew }
}

/** Signs the studio's liability waiver for the client; answers whether it is now signed. */
class SignLiabilityWaiverUseCase(private val waiverRepository: WaiverRepository) {
    suspend operator fun invoke(): Boolean = waiverRepository.sign()
}

/** The client's profile image (the image URL that the client record keeps; null when none is set). */
class GetProfileImageUseCase(private val getClient: GetClientUseCase) {
    suspend operator fun invoke(): String? = getClient()?.photoURL?.takeIf { it.isNotEmpty() }
}

/** Stores a JPEG image as the client's profile image; answers the image URL as stored. */
class UploadProfileImageUseCase(private val updateClient: UpdateClientUseCase) {
    suspend operator fun invoke(jpeg: ByteArray): String? =
        updateClient(mapOf("PhotoURL" to "data:image/jpeg;base64," + Base64.encodeToString(jpeg, Base64.NO_WRAP))).photoURL
}

/** Removes the client's profile image. */
class DeleteProfileImageUseCase(private val updateClient: UpdateClientUseCase) {
    suspend operator fun invoke() {
        updateClient(mapOf("PhotoURL" to ""))
    }
}

/** The selected studio's locations. */
class GetLocationsUseCase(private val locationRepository: LocationRepository) {
    suspend operator fun invoke(): List<Location> = locationRepository.locations()
}

/** Whether the client gets the studio's emails (the record's email opt-in). */
class GetNotificationSettingsUseCase(private val getClient: GetClientUseCase) {
    suspend operator fun invoke(): Boolean = getClient()?.emailOptIn == "true"
}

/** Turns the client's email opt-in on or off; answers it as stored. */
class UpdateNotificationSettingsUseCase(private val updateClient: UpdateClientUseCase) {
    suspend operator fun invoke(emailOptIn: Boolean): Boolean = updateClient(mapOf("EmailOptIn" to emailOptIn.toString())).emailOptIn == "true"
}

/** A client related to the signed-in client at the studio, and how ([relationship]: "Spouse", "Child" ...). */
class ClientRelationship(val relatedClientId: String = "", val relationship: String? = null)

/** The client's relationships at the selected studio (`api/sites/<siteId>/clients/<clientId>/relationships`). */
class GetClientRelationshipsUseCase(private val credentialsManager: CredentialsManager) {
    suspend operator fun invoke(): List<ClientRelationship> = awaitRequest { listener, errorListener ->
        GsonRequest(Request.Method.GET, credentialsManager.clientUrl("relationships"), Array<ClientRelationship>::class.java,
            listener, errorListener)
    }.toList()
}

/** The client records of the signed-in client's related clients at the selected studio. */
class GetFamilyMembersUseCase(
    private val getClientRelationships: GetClientRelationshipsUseCase,
    private val clientRepository: ClientRepository,
    private val credentialsManager: CredentialsManager
) {
    suspend operator fun invoke(): List<Client> {
        val siteId = checkNotNull(credentialsManager.getSiteCredentials()?.siteid) { "no studio chosen" }.toInt()
        return getClientRelationships().mapNotNull { clientRepository.client(ClientLookup(it.relatedClientId, siteId)) }
    }
}

/** Changes the signed-in user's password at the identity server; fails when [currentPassword] is wrong. */
class ChangePasswordUseCase(private val reviewsService: ReviewsService) {
    suspend operator fun invoke(currentPassword: String, newPassword: String): Unit = suspendCoroutine { continuation ->
        reviewsService.getUserService().changePassword(currentPassword, newPassword,
            Response.Listener { continuation.resume(Unit) }, Response.ErrorListener { continuation.resumeWithException(it) })
    }
}

/** Deletes the signed-in user's account at the identity server, then signs out. */
class DeleteAccountUseCase(private val reviewsService: ReviewsService, private val signOut: SignOutUseCase) {
    suspend operator fun invoke() {
        suspendCoroutine<Unit> { continuation ->
            reviewsService.getUserService().deleteUser(
                Response.Listener { continuation.resume(Unit) }, Response.ErrorListener { continuation.resumeWithException(it) })
        }
        signOut()
    }
}

/** Signs the user out: forgets the stored sign-in token, the connect session and the user's client. */
class SignOutUseCase(private val tokenStore: TokenStore, private val profileUserStore: ProfileUserStore) {
    operator fun invoke() {
        tokenStore.saveToken(null)
        profileUserStore()
    }
}
