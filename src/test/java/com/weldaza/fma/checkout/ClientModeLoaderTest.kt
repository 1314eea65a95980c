/*
 * Checks how ClientModeLoader, built with the Koin-provided GetSubscriberClientHasRequiredInfo,
 * decides on the client's controls. It reads the studio info and client that the test writes into
 * CredentialsManager before each refresh. Each refresh reports through one onLoaded call, which
 * the test counts to know when the asynchronous load is over. The client first has no email, so
 * the controls are visible but disabled. With an email they are enabled.
 */
package com.weldaza.fma.checkout

import com.weldaza.fma.StubBackend
import com.weldaza.fma.endSession
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.navigation.domain.callback.LoadCallback
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.GymContact
import com.weldaza.fma.model.GymInfo
import com.weldaza.fma.model.GymSettings
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The client check as the Java screens read it: the client's controls shown, and usable once the profile is complete. */
@RunWith(RobolectricTestRunner::class)
class ClientModeLoaderTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Runs after every test, so the process-wide connect session does not carry the signed-in user
     * into the next test.
     */
    @After
    fun signOut() = endSession()

    @Test
    fun clientControlsAreUsableOnlyWithACompleteProfile() {
        val credentialsManager = CredentialsManager.getInstance(RuntimeEnvironment.getApplication())
        // Stored before signing in and before the loader runs, so the check has a studio to read,
        // with site -99 and account creation switched on.
        credentialsManager.gymInfo = GymInfo(id = "101", contact = GymContact(siteid = "-99"), settings = GymSettings(enableCreateAccount = true))
        signIn()
        var loads = 0
        // The onLoaded count is the only sign that a refresh has finished. An error is rethrown,
        // so a failed load surfaces as an exception.
        val loader = ClientModeLoader(object : LoadCallback {
            override fun onLoaded() {
                loads++
            }

            override fun onError(error: Throwable) = throw error
        }, KoinJavaComponent.get(GetSubscriberClientHasRequiredInfo::class.java))

        credentialsManager.client = Client(id = "100015", userId = 1001, firstName = "Jane", lastName = "Doe")
        loader.refresh()
        // The first refresh gives loads == 1 and the second gives loads == 2. Waiting for the
        // exact count keeps each pair of asserts from reading the previous load's state.
        waitUntil { loads == 1 }
        assertTrue(loader.isVisible)
        assertFalse(loader.isEnabled)

        // The same client as before with only an email added, so the email alone turns isEnabled
        // from false to true.
        credentialsManager.client = Client(id = "100015", userId = 1001, firstName = "Jane", lastName = "Doe", email = "jane@example.com")
        loader.refresh()
        waitUntil { loads == 2 }
        assertTrue(loader.isVisible)
        assertTrue(loader.isEnabled)
    }
}
