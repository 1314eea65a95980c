/*
 * Checks that SharedPreferencesTokenStore persists an AccessToken. Each newStore() builds a fresh
 * store over the same "tokens" preferences and "token" key, so a second instance finding the saved
 * value stands for the app after a restart. Saving null then clears the token for both loadToken
 * and observeToken.
 */
package com.weldaza.fma.f.d.auth.token.store

import android.content.Context
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.google.gson.Gson
import com.weldaza.fma.f.d.auth.token.gson.GsonTokenConverter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sign-in token survives a restart: a new store on the same preferences finds it, and signing out removes it. */
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesTokenStoreTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tokens", Context.MODE_PRIVATE)

    private fun newStore() = SharedPreferencesTokenStore(prefs, GsonTokenConverter(Gson()), "token")

    /**
     * Stops the global Koin context after each test, so the next test starts without it.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun tokenIsKeptAcrossRestartsUntilCleared() {
        val token = AccessToken("abc", 3600, "refresh", "openid", "Bearer", 1234L)
        newStore().saveToken(token)

        val restarted = newStore()
        assertEquals(token, restarted.loadToken())
        assertEquals(token, runBlocking { restarted.observeToken().first() })

        restarted.saveToken(null)
        assertNull(newStore().loadToken())
        // observeToken().first() reads the current value, so the store that loaded the token
        // earlier now reports null as well.
        assertNull(runBlocking { restarted.observeToken().first() })
    }
}
