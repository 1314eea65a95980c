/*
 * Exercises the Video tab's states by editing the back-end's video JSON or studio settings before
 * signing in. The tab is opened through openVideoTab and read or clicked through texts,
 * waitForTexts and click from VideoTab.kt. The session is ended after every test.
 */
package com.weldaza.fma.feature.video

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.JsonArray
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Video tab of the Brooklyn studio: signed out, signed in, and each state that the video back-end's answer gives. */
@RunWith(RobolectricTestRunner::class)
class VideoCategoriesFragmentTest {
    /**
     * Every test gets a fresh back-end whose data it may edit before opening the tab.
     */
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    @Test
    fun signedInShowsAllVideosOnTopAndTheStudiosCategories() {
        signIn()
        val tab = backend.openVideoTab()
        // By default openVideoTab leaves only the first studio, so only that studio's categories
        // and videos are expected.
        tab.waitForTexts("Yoga", "HIIT", "Morning Flow", "Power Yoga", "Tabata Burn", "Ana Lima · Yoga")
        val texts = tab.texts()
        // Pilates appears only for studio "102", as the selector test shows, so it must be absent
        // here.
        assertFalse("Pilates is only at Austin", "Pilates" in texts)
        // the row of all videos comes before the first category
        assertEquals(listOf("Morning Flow", "Power Yoga", "Tabata Burn"), texts.subList(0, texts.indexOf("Yoga")).filter { it in listOf("Morning Flow", "Power Yoga", "Tabata Burn") })
    }

    @Test
    fun signedOutShowsTheSignInPromptAndSigningInLoadsTheTab() {
        val tab = backend.openVideoTab()
        tab.waitForTexts("Sign in to browse what the studio offers", "Sign in", "Create account")
        // While signed out, the logged-in container is GONE, which also drops its texts from
        // texts().
        assertEquals(View.GONE, tab.findViewById<View>(ViewIds.loggedInState).visibility)
        tab.click("Sign in")
        // nextStartedActivity consumes the intent that the "Sign in" button started.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started.component!!.className)
        // The launch mode travels as a serializable extra under "launchMode".
        assertEquals(AuthenticationActivity.StartMode.LOGIN, started.getSerializableExtra("launchMode"))
        // signing in there loads the tab
        signIn()
        tab.waitForTexts("Yoga", "Morning Flow")
    }

    @Test
    fun aClientWithoutAVideoPassGetsTheNoPaymentMessage() {
        // An empty passes array means no pass covers videos, which leads to the no-payment
        // message.
        backend.video.add("passes", JsonArray())
        signIn()
        backend.openVideoTab().waitForTexts("Videos need a pass", "Your passes at this studio don't include videos.")
    }

    @Test
    fun aStudioWithoutVideosShowsTheEmptyState() {
        // With every category's studios list emptied, no category belongs to the studio, so the
        // empty state shows instead of an error.
        backend.video.getAsJsonArray("categories").forEach { it.asJsonObject.add("studios", JsonArray()) }
        signIn()
        backend.openVideoTab().waitForTexts("No videos yet", "This studio has no videos to watch.")
    }

    @Test
    fun anErrorOffersRefreshThatLoadsAgain() {
        // remove returns the removed array, kept so the load can succeed after Refresh. While it
        // is missing, the tab's load fails.
        val videos = backend.video.remove("videos")
        signIn()
        val tab = backend.openVideoTab()
        tab.waitForTexts("Something went wrong", "Refresh")
        backend.video.add("videos", videos)
        tab.click("Refresh")
        tab.waitForTexts("Yoga", "Morning Flow")
    }

    @Test
    fun settingsThatNameOneCategoryShowOnlyThatCategory() {
        // A videoTab setting holding one category id limits the tab to that category; with "12"
        // only HIIT and its video remain.
        backend.server.data().getAsJsonObject("wapGlobalSettings").addProperty("videoTab", "12")
        signIn()
        val tab = backend.openVideoTab()
        tab.waitForTexts("HIIT", "Tabata Burn")
        assertFalse(tab.texts().any { it == "Yoga" || it == "Morning Flow" })
    }

    @Test
    fun theStudioSelectorSwitchesStudioAndReloads() {
        signIn()
        // With a studio passed in, the full studio list stays in the data, so the selector has
        // several entries.
        val tab = backend.openVideoTab(studio = "102")
        tab.waitForTexts("Pilates", "Core Pilates")
        val toolbar = tab.findViewById<MaterialToolbar>(ViewIds.appToolbar)
        assertTrue(toolbar.menu.findItem(R.id.locationSelector).isVisible)
        toolbar.menu.performIdentifierAction(R.id.locationSelector, 0)
        // The picker dialog fills its list asynchronously, so the test waits until its adapter
        // holds items.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(ViewIds.list)?.adapter?.itemCount ?: 0 > 0 }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(ViewIds.list)
        // Waits until every adapter item is laid out as a child, because the search below only
        // walks children.
        waitUntil { list.childCount == list.adapter!!.itemCount }
        DebouncingOnClickListener.setDebounceEnabled(true)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.pickerTitle).text == "Mpower Fitness Brooklyn" }.performClick()
        // Brooklyn has no Pilates
        waitUntil { tab.texts().let { "HIIT" in it && "Pilates" !in it } }
        // Picking the Brooklyn row stores "101" as the selected studio, and the tab reloads
        // without Pilates.
        assertEquals("101", CredentialsManager.getInstance(RuntimeEnvironment.getApplication()).selectedGymId)
    }
}
