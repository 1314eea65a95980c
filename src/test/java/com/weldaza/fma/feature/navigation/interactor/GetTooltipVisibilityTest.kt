/*
 * The class implements KoinComponent so that get<T>() resolves from the app's Koin graph, and the
 * imported invoke operator lets the use case be called as a function. Each call fetches the use
 * case anew. After each test the session ends.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.StubBackend
import com.weldaza.fma.endSession
import com.weldaza.fma.signIn
import com.weldaza.fma.core.domain.TooltipVisibility
import com.weldaza.fma.core.domain.invoke
import com.weldaza.fma.ftu.api.FtuStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The schedule first-use tooltip, as Koin gives its use case: once for a signed-in user, never for a signed-out one. */
@RunWith(RobolectricTestRunner::class)
class GetTooltipVisibilityTest : KoinComponent {
    @get:Rule
    val backend = StubBackend()

    @After
    fun tearDown() = endSession()

    @Test
    fun signedInUserSeesTheTooltipOnce() {
        signIn()
        assertEquals(TooltipVisibility.SHOW, get<GetTooltipVisibility>()())
        // Setting the flag through FtuStatus makes the next answer HIDE, and the flag is written
        // to the named preferences file; mode 0 is the private mode.
        get<FtuStatus>().isScheduleFtuShown = true
        assertEquals(TooltipVisibility.HIDE, get<GetTooltipVisibility>()())
        val stored = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.weldaza.mpowerfitnessstudio.tooltips", 0)
        assertTrue(stored.getBoolean("isScheduleFtuShown", false))
    }

    @Test
    fun signedOutUserDoesNotSeeTheTooltip() {
        // With no signIn the answer is HIDE, even though the flag was never set.
        assertEquals(TooltipVisibility.HIDE, get<GetTooltipVisibility>()())
    }
}
