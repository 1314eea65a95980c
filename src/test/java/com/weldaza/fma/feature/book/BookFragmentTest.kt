/*
 * startHome, shared with the other Book tests, brings the app up through SplashActivity with one
 * studio left and builds the BottomNavigationActivity that the splash starts. The tests change
 * that studio's data in the back-end before starting, then read the TabLayout titles and the
 * schedule list rows. This checks how the schedule data and the studio settings shape the Book
 * tab.
 */
package com.weldaza.fma.feature.book

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app with the first studio chosen; home opens on the Book tab. */
fun startHome(backend: StubBackend): BottomNavigationActivity {
    val app = RuntimeEnvironment.getApplication()
    // Marks the Google Play services notice as already answered, so the splash does not stop on
    // it.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
    // Replaces gyms with a one-element array holding the first studio, so the start-up has only
    // that studio to pick.
    backend.server.data().add("gyms", JsonArray().apply { add(backend.server.data().getAsJsonArray("gyms")[0]) })
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    // The splash starts the next activity only after its start-up work, so the test polls for that
    // intent and then builds home from it.
    waitUntil { shadowOf(app).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
}

/** The Book tab, home's first tab: the studio's schedule tabs and each tab's list for the day. */
@RunWith(RobolectricTestRunner::class)
class BookFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The first studio's settings. Changes made here before startHome are what the app loads.
     */
    private val settings: JsonObject get() = backend.server.data().getAsJsonArray("gyms")[0].asJsonObject.getAsJsonObject("settings")

    private fun startHome() = startHome(backend)

    private fun android.app.Activity.tabTitles(): List<String> {
        val tabs = findViewById<TabLayout>(ViewIds.tabLayout)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    private fun BottomNavigationActivity.rows(): List<String> {
        // Answers an empty list while the list view is not yet present, so callers can poll it.
        val list = findViewById<LinearLayout>(ViewIds.list) ?: return emptyList()
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun bookTabShowsTheStudiosTabsAndTheDaysClassesByStartTime() {
        val schedules = backend.server.data().getAsJsonObject("book").getAsJsonArray("classSchedules")
        // Copies schedule 1 with a new id, a new name and a 06:15 start. It is added last but
        // expected first, which shows the rows are ordered by start time.
        schedules.add(schedules[1].asJsonObject.deepCopy().apply { addProperty("id", 9); addProperty("name", "Early Spin"); addProperty("startTime", "06:15") })
        val home = startHome()
        waitUntil { home.tabTitles().isNotEmpty() }
        assertEquals(listOf("Classes", "Appointments", "Workshops"), home.tabTitles())
        waitUntil { home.rows().isNotEmpty() }
        assertEquals(listOf("06:15  Early Spin  Ben Ode", "07:00  Morning Yoga  Ana Lopez", "18:00  Spin  Ben Ode"), home.rows())
        assertEquals(View.GONE, home.findViewById<View>(ViewIds.filter).visibility) // signed out
    }

    @Test
    fun bookActivityShowsTheSameScheduleTabsOnItsOwn() {
        startHome()
        // Built after startHome, which has already left one studio and run the start-up.
        val book = Robolectric.buildActivity(BookActivity::class.java).setup().get()
        waitUntil { book.tabTitles().isNotEmpty() }
        assertEquals(listOf("Classes", "Appointments", "Workshops"), book.tabTitles())
    }

    @Test
    fun denyListSingleDayWorkshopsAndFlagsFilterTheTabs() {
        // Adds 20 to the deny list and turns on showWorkshopsInClassesTab. The expected titles
        // drop Appointments and show Workshops twice.
        settings.add("mboTabsDenyList", JsonArray().apply { add(20) })
        settings.addProperty("showWorkshopsInClassesTab", true)
        val home = startHome()
        waitUntil { home.tabTitles().isNotEmpty() }
        assertEquals(listOf("Classes", "Workshops", "Workshops"), home.tabTitles())
    }

    @Test
    fun withoutTabManagementTheDefaultTabsOfTheEnabledKindsShow() {
        // With tab management off and appointments disabled, only the Classes and Workshops
        // defaults remain.
        settings.addProperty("disableMBOTabsManagement", true)
        settings.addProperty("enableAppointments", false)
        settings.addProperty("hideScheduleFilter", true)
        val home = startHome()
        waitUntil { home.tabTitles().isNotEmpty() }
        assertEquals(listOf("Classes", "Workshops"), home.tabTitles())
    }
}
