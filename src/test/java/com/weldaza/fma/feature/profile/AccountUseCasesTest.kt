/*
 * Every test signs in and runs startHome before it starts. It then fetches use cases from Koin and
 * runs the suspending ones through await. Results are checked against the stub's data, which some
 * tests read or change directly. Several tests write a value and read it back to show that the
 * change reached the stub. endSession runs after each test.
 */
package com.weldaza.fma.feature.profile

import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.StubBackend
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.login.domain.interactor.LoginOutcome
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.params.LoginParam
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.GetLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ChangePasswordUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.DeleteAccountUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.DeleteProfileImageUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetAppointmentsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetContractsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetFamilyMembersUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetMembershipsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetNotificationSettingsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetPastVisitsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetProfileImageUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetUpcomingVisitsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.SignLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateNotificationSettingsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UploadProfileImageUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import com.weldaza.fma.feature.profile.domain.cleanup.AddPaymentMethodUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.EmergencyContact
import com.weldaza.fma.feature.profile.domain.cleanup.GetAccountBalanceUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetEmergencyContactUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetHomeLocationUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.SetHomeLocationUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetPaymentMethodsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.RemovePaymentMethodUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateEmergencyContactUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidateBirthDateUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidateEmailUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidatePhoneUseCase
import com.weldaza.fma.shared.domain.SavedPaymentMethod
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.Date

/** The account use cases as the app's Koin wiring gives them, signed in at the studio, against the stub back-end. */
@RunWith(RobolectricTestRunner::class)
class AccountUseCasesTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Each call does a fresh Koin lookup by class.
     */
    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    // Runs [block] on the main thread (where the back-end's answers arrive) until it is done.
    private fun <T> await(block: suspend () -> T): T {
        // async on MainScope runs the block on the main thread. waitUntil polls until it
        // completes, so the runBlocking await returns at once with the value or rethrows the
        // block's exception.
        val result = MainScope().async { block() }
        waitUntil { result.isCompleted }
        return runBlocking { result.await() }
    }

    @Before
    fun start() {
        signIn()
        startHome(backend)
    }

    @After
    fun end() = endSession()

    @Test
    fun theEmergencyContactAndHomeLocationAreStoredAtTheBackEndAndReadBack() {
        val contact = EmergencyContact("John Doe", "Brother", "512-555-0177", "john@example.com")
        // The result of this first read is discarded; the test only needs it to have run before
        // the update.
        await { get<GetEmergencyContactUseCase>()() }
        // The update returns the contact it saved, and the stub's first client record then holds
        // the relationship "Brother".
        assertEquals(contact, await { get<UpdateEmergencyContactUseCase>()(contact) })
        assertEquals("Brother", backend.server.data().getAsJsonArray("clients")[0].asJsonObject["emergencyContactInfoRelationship"].asString)
        assertEquals(contact, await { get<GetEmergencyContactUseCase>()() })
        assertEquals(102, await { get<SetHomeLocationUseCase>()(102) })
        assertEquals(102, await { get<GetHomeLocationUseCase>()() })
    }

    @Test
    fun anAddedCardIsListedUntilItIsRemoved() {
        await { get<GetEmergencyContactUseCase>()() }
        val getWallet = get<GetPaymentMethodsUseCase>()
        assertEquals(5, await { getWallet() }.size)
        // BigDecimal equality compares scale, so the balance must come back as -12.50 with two
        // decimals; -12.5 would fail.
        assertEquals(BigDecimal("-12.50"), await { get<GetAccountBalanceUseCase>()() })
        val card = PaymentMethod(type = "CreditCard", cardType = "Discover", cardLastFour = "1117", expirationDate = Date())
        // The cast throws if the added method is not a credit card summary; its uniqueId is what
        // the removal below takes.
        val added = await { get<AddPaymentMethodUseCase>()(card) } as SavedPaymentMethod.CreditCardSummary
        // The new card is the last credit card summary in the wallet, and removing it brings the
        // count back from 6 to 5.
        assertEquals("1117", await { getWallet() }.filterIsInstance<SavedPaymentMethod.CreditCardSummary>().last().lastFour)
        await { get<RemovePaymentMethodUseCase>()(added.uniqueId) }
        assertEquals(5, await { getWallet() }.size)
    }

    @Test
    fun emailPhoneAndBirthDateChecks() {
        // The validation use cases do not suspend, so they are called directly without await.
        assertTrue(get<ValidateEmailUseCase>()("jane@example.com"))
        assertFalse(get<ValidateEmailUseCase>()("jane@"))
        assertTrue(get<ValidatePhoneUseCase>()("+1 (512) 555-0101"))
        assertFalse(get<ValidatePhoneUseCase>()("555-01a1"))
        val now = ZonedDateTime.now()
        // A birth date 30 years back passes, while tomorrow and 121 years back both fail.
        assertTrue(get<ValidateBirthDateUseCase>()(now.minusYears(30).toInstant()))
        assertFalse(get<ValidateBirthDateUseCase>()(now.plusDays(1).toInstant()))
        assertFalse(get<ValidateBirthDateUseCase>()(now.minusYears(121).toInstant()))
    }

    @Test
    fun upcomingAndPastVisitsAndAppointmentsComeFromTheSchedule() {
        // Upcoming visits come in the order 7001, 7002, and 7003 is the only past visit.
        assertEquals(listOf(7001L, 7002L), await { get<GetUpcomingVisitsUseCase>()() }.map { it.id })
        assertEquals(listOf(7003L), await { get<GetPastVisitsUseCase>()() }.map { it.id })
        assertEquals(listOf("Personal Training"), await { get<GetAppointmentsUseCase>()() }.map { it.name })
    }

    @Test
    fun theWaiverEmailOptInAndProfileImageAreKeptInTheClientRecord() {
        await { get<GetClientUseCase>()() }
        assertFalse(await { get<GetLiabilityWaiverUseCase>()() }.isSigned)
        assertTrue(await { get<SignLiabilityWaiverUseCase>()() })
        assertTrue(await { get<GetLiabilityWaiverUseCase>()() }.isSigned)
        assertTrue(await { get<UpdateNotificationSettingsUseCase>()(true) })
        assertTrue(await { get<GetNotificationSettingsUseCase>()() })
        // The bytes 1, 2, 3 are base64 "AQID", returned as a JPEG data URL; after the delete the
        // image reads back as null.
        assertEquals("data:image/jpeg;base64,AQID", await { get<UploadProfileImageUseCase>()(byteArrayOf(1, 2, 3)) })
        assertEquals("data:image/jpeg;base64,AQID", await { get<GetProfileImageUseCase>()() })
        await { get<DeleteProfileImageUseCase>()() }
        assertEquals(null, await { get<GetProfileImageUseCase>()() })
    }

    @Test
    fun familyMembersAreTheRelatedClientsAndMembershipsTheContractsThatRenew() {
        await { get<GetClientUseCase>()() }
        assertEquals(listOf("John"), await { get<GetFamilyMembersUseCase>()() }.map { it.firstName })
        // Once the first pass is marked to auto-renew there are 3 contracts, and the memberships
        // list holds only "10-class pass".
        backend.server.data().getAsJsonArray("passes")[0].asJsonObject.addProperty("autoRenew", true)
        assertEquals(3, await { get<GetContractsUseCase>()() }.size)
        assertEquals(listOf("10-class pass"), await { get<GetMembershipsUseCase>()() }.map { it.name })
    }

    @Test
    fun aPasswordChangeNeedsTheCurrentPasswordAndADeletedAccountIsSignedOutAndGone() {
        // runCatching catches the failure that await rethrows when the current password is wrong.
        assertTrue(runCatching { await { get<ChangePasswordUseCase>()("wrong", "secret2") } }.isFailure)
        await { get<ChangePasswordUseCase>()("secret1", "secret2") }
        assertFalse(signsIn("jane@example.com", "secret1"))
        assertTrue(signsIn("jane@example.com", "secret2"))
        // Deleting the account also ends the authentication, and the new password then no longer
        // signs in.
        await { get<DeleteAccountUseCase>()() }
        assertFalse(get<AuthenticationStateInteractor>().isAuthenticated)
        assertFalse(signsIn("jane@example.com", "secret2"))
    }

    /**
     * Runs the login on the IO dispatcher, waits until it completes, and counts any thrown error
     * as false; it is true only for AUTHORIZATION_SUCCESS.
     */
    private fun signsIn(email: String, password: String): Boolean {
        val outcome = CoroutineScope(Dispatchers.IO).async { get<ValidateSubmitLogin>()(LoginParam(email, password)).first() }
        waitUntil { outcome.isCompleted }
        return runCatching { runBlocking { outcome.await() } }.getOrNull() == LoginOutcome.LoginResult.AUTHORIZATION_SUCCESS
    }
}
