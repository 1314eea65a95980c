/*
 * Each test shapes the stub's "clients" or "gyms" data or the stored brand settings, and may sign
 * in. It then runs the GetSubscriberClientState use case from Koin for studio "101" and takes the
 * flow's first value. An anonymous session starts before every test and ends after it. The tests
 * expect LoginRequired, ClientSelected with the client id, EditProfile, CreateAccount or NoClient.
 * One test calls GetSubscriberClient directly.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.endSession
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStateResult
import com.weldaza.fma.feature.navigation.domain.interactor.params.ClientStateParams
import com.weldaza.fma.feature.navigation.domain.interactor.params.SubscriberClientParams
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.signIn
import com.weldaza.fma.startAnonymousSession
import com.weldaza.fma.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Where the user stands at studio 101 Brooklyn, from the stub back-end's data, as the studio switch checks it. */
@RunWith(RobolectricTestRunner::class)
class GetSubscriberClientStateTest {
    @get:Rule
    val backend = StubBackend()

    private val credentialsManager get() = CredentialsManager.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun visitor() = startAnonymousSession()

    @After
    fun signOut() = endSession()

    /**
     * Launches the flow on the main dispatcher and captures either the first result or the thrown
     * error; waitUntil polls until one is set, and a captured error is rethrown on the test
     * thread.
     */
    private fun clientState(): ClientStateResult {
        val getSubscriberClientState = KoinJavaComponent.get(GetSubscriberClientState::class.java)
        var result: ClientStateResult? = null
        var error: Throwable? = null
        MainScope().launch(Dispatchers.Main) {
            try {
                result = getSubscriberClientState(ClientStateParams("101")).first()
            } catch (e: Throwable) {
                error = e
            }
        }
        waitUntil { result != null || error != null }
        error?.let { throw it }
        return result!!
    }

    /**
     * First "gyms" entry; its settings are edited before the user signs in.
     */
    private fun brooklyn(): JsonObject = backend.server.data().getAsJsonArray("gyms")[0].asJsonObject

    /**
     * An empty "clients" array leaves the signed-in user with no client record.
     */
    private fun dropJanesClients() = backend.server.data().add("clients", JsonArray())

    @Test
    fun visitorMustSignIn() {
        assertEquals(ClientStateResult.LoginRequired, clientState())
    }

    @Test
    fun clientWithACompleteProfileIsSelected() {
        signIn()
        assertEquals(ClientStateResult.ClientSelected("100015"), clientState())
        // Besides selecting the client, the check has stored the studio's info, which now names
        // Brooklyn.
        assertEquals("Mpower Fitness Brooklyn", credentialsManager.gymInfo.name)
    }

    @Test
    fun clientWithoutTheRequiredEmailCompletesTheProfile() {
        // Removing the first client's email turns ClientSelected into EditProfile.
        backend.server.data().getAsJsonArray("clients")[0].asJsonObject.remove("email")
        signIn()
        assertEquals(ClientStateResult.EditProfile, clientState())
    }

    @Test
    fun userWithoutAClientCreatesTheAccountWhereTheStudioLetsThem() {
        dropJanesClients()
        // the brand defers adding users, so the check does not create the client on its own
        credentialsManager.wapGlobalSettings = WapGlobalSettings(deferAddUser = true)
        signIn()
        assertEquals(ClientStateResult.CreateAccount, clientState())
    }

    @Test
    fun aClientLookupThatFindsNoAccountGoesOnWithoutAClient() {
        signIn()
        // the studio's client lookup answers 404 for an account that it does not know
        credentialsManager.userId = 999
        var outcome: Result<Client?>? = null
        MainScope().launch(Dispatchers.Main) {
            // runCatching turns a thrown error into a Result, so getOrThrow below fails the test
            // with that error, while a success must hold a null client.
            outcome = runCatching { KoinJavaComponent.get(GetSubscriberClient::class.java)(SubscriberClientParams(true)) }
        }
        waitUntil { outcome != null }
        assertNull(outcome!!.getOrThrow())
    }

    @Test
    fun userWithoutAClientGoesOnWithoutOneWhereTheStudioHasNoAccounts() {
        dropJanesClients()
        // With account creation off for the studio, a user without a client gets NoClient instead
        // of CreateAccount.
        brooklyn().getAsJsonObject("settings").addProperty("enableCreateAccount", false)
        signIn()
        assertEquals(ClientStateResult.NoClient, clientState())
    }
}
