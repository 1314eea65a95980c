/*
 * Tests put a single studio in the stub data, run the splash start-up, and then build
 * BottomNavigationActivity from the intent that the splash started. The bottom bar's menu item ids
 * are then compared in order. Before startHome runs, each test changes the stub's brand settings
 * ("wapGlobalSettings") or the studio's "settings" object. One test instead clears the stored
 * copies through CredentialsManager between the start-up and the home. Tabs are read only after
 * the view model holds both settings values.
 */
package com.weldaza.fma.feature.navigation

import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home shell after the start-up chose a studio: which tabs it shows for the brand's and the studio's settings. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationActivityTest {
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A getter, so it reads the live data each time; edits made to this object before startHome
     * are carried into the one-studio list that startHome builds from it.
     */
    private val studio: JsonObject get() = backend.server.data().getAsJsonArray("gyms")[0].asJsonObject

    /** Runs the start-up with the first studio only (so it is chosen by itself), then [beforeHome], then opens the home it starts. */
    private fun startHome(beforeHome: () -> Unit = {}): BottomNavigationActivity {
        // Written before the splash is built so that the splash reads it during start-up.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
        // Replaces "gyms" with an array that holds just the first studio's own object.
        backend.server.data().add("gyms", JsonArray().apply { add(studio) })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // peekNextStartedActivity leaves the intent in place, and nextStartedActivity below takes
        // it to build the home.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        beforeHome()
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val viewModel = activity.getViewModel<BottomNavigationViewModel>()
        // Both LiveData values must be set before the tabs are read, because the tab list follows
        // both kinds of settings.
        waitUntil { viewModel.globalSettingsLiveData.value != null && viewModel.gymSettingsLiveData.value != null }
        return activity
    }

    private fun BottomNavigationActivity.tabs(): List<Int> {
        val menu = findViewById<BottomNavigationView>(ViewIds.bottom_navigation).menu
        // Item ids are returned in menu order, so the tests check the order as well as which tabs
        // are present.
        return (0 until menu.size()).map { menu.getItem(it).itemId }
    }

    @Test
    fun studioWithVideosAndBuyingShowsAllFiveTabs() {
        val home = startHome()
        assertEquals(listOf(R.id.book_nav, R.id.buy_nav, R.id.video_nav, R.id.profile_nav, R.id.more_nav), home.tabs())
        // The nav host opens on the book destination.
        assertEquals(ViewIds.navigationBook, Navigation.findNavController(home, ViewIds.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun hiddenVideosRemoveTheVideoTab() {
        backend.server.data().getAsJsonObject("wapGlobalSettings").addProperty("videoTab", "disabled")
        assertEquals(listOf(R.id.book_nav, R.id.buy_nav, R.id.profile_nav, R.id.more_nav), startHome().tabs())
    }

    @Test
    fun studioWithoutBuyingRemovesTheBuyTab() {
        studio.getAsJsonObject("settings").addProperty("enableBuyServicesTab", false)
        assertEquals(listOf(R.id.book_nav, R.id.video_nav, R.id.profile_nav, R.id.more_nav), startHome().tabs())
    }

    @Test
    fun settingsThatFailToLoadRemoveTheVideoAndBuyTabs() {
        // Clearing both stored settings after the start-up and before the home opens leaves only
        // book, profile and more: both the video tab and the buy tab go.
        val home = startHome {
            CredentialsManager.getInstance(app).setWapGlobalSettings(null)
            CredentialsManager.getInstance(app).setGymInfo(null)
        }
        assertEquals(listOf(R.id.book_nav, R.id.profile_nav, R.id.more_nav), home.tabs())
    }
}
