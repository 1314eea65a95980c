/*
 * openFirstWorkshop starts home, selects a Book tab, clicks the first row in a list fragment of
 * type T and returns the ScheduleEnrollmentDetail that opens. The tests then read that screen's
 * single RecyclerView row by view id. One test signs in, enrolls and checks the back-end's
 * enrolled list. The other turns on showWorkshopsInClassesTab and opens a single-day workshop from
 * the fourth tab without signing in.
 */
package com.weldaza.fma.feature.book

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.signIn
import com.weldaza.fma.views.fragments.EnrollmentsTabFragment
import com.weldaza.fma.views.fragments.ScheduleEnrollmentDetail
import com.weldaza.fma.views.fragments.ScheduleMainAbstract
import com.weldaza.fma.views.fragments.StaffTabFragment
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Workshops: the Workshops tab opens a workshop's dates, times and weekdays, and enrolling adds the client at the back-end. */
@RunWith(RobolectricTestRunner::class)
class EnrollmentDetailTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    /** Starts home, chooses the Book tab's [tab] of [tabs] (a [T] list) and answers the screen that its first workshop row opens. */
    private inline fun <reified T : ScheduleMainAbstract> openFirstWorkshop(tab: Int, tabs: Int): ScheduleEnrollmentDetail {
        val home = startHome(backend)
        val host = home.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as NavHostFragment
        // tabs is the count expected once the studio's tabs have loaded, and only then is index
        // tab selected.
        waitUntil { home.findViewById<TabLayout>(ViewIds.tabLayout).tabCount == tabs }
        home.findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(tab)!!.select()
        // A lambda, so each poll looks the page up again. The host's first fragment is the Book
        // screen, its child fragments are the tab pages, and the reified T picks the page type.
        val list = { host.childFragmentManager.fragments.first().childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view?.findViewById<LinearLayout>(ViewIds.list) }
        // Each list should hold exactly one row, the workshop to open.
        waitUntil { list()?.childCount == 1 }
        list()!!.getChildAt(0).performClick()
        // After the click the host's first fragment is the detail screen, and one RecyclerView
        // child means its row is bound.
        waitUntil { (host.childFragmentManager.fragments.first() as? ScheduleEnrollmentDetail)?.view?.findViewById<RecyclerView>(android.R.id.list)?.childCount == 1 }
        return host.childFragmentManager.fragments.first() as ScheduleEnrollmentDetail
    }

    /**
     * Reads the TextView with this id from the detail's first and only row.
     */
    private fun ScheduleEnrollmentDetail.rowText(id: Int) =
        requireView().findViewById<RecyclerView>(android.R.id.list).getChildAt(0).findViewById<TextView>(id).text.toString()

    @Test
    fun aWorkshopFromTheWorkshopsTabShowsItsScheduleAndEnrolls() {
        signIn()
        val detail = openFirstWorkshop<EnrollmentsTabFragment>(2, 3)
        assertEquals(listOf("Handstand Workshop", "Ana Lopez", "1/5/26 - 12/28/30", "10:00 AM - 12:00 PM", "Tue - Thu"),
            listOf(R.id.enrollment_name, R.id.enrollment_trainer, R.id.enrollment_date_range, R.id.enrollment_time, R.id.enrollment_days_of_week)
                .map { detail.rowText(it) })

        detail.requireView().findViewById<Button>(R.id.enroll_button).performClick()
        val enrolled = backend.server.data().getAsJsonObject("appointments").getAsJsonArray("enrolled")
        // The confirmation message names the workshop shown in the detail.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() } == "You are enrolled in Handstand Workshop." }
        // single() fails unless exactly one enrolment was recorded, and that enrolment must carry
        // userId 1001.
        assertEquals("1001", enrolled.single().asJsonObject.get("userId").asString)
    }

    @Test
    fun aSingleDayWorkshopFromItsTabOpensItsSchedule() {
        // Turned on before startHome so the loaded settings include it. This test does not sign
        // in.
        backend.server.data().getAsJsonArray("gyms")[0].asJsonObject.getAsJsonObject("settings").addProperty("showWorkshopsInClassesTab", true)
        // With the setting there are four tabs, and index 3, the last, holds StaffTabFragment
        // pages.
        val detail = openFirstWorkshop<StaffTabFragment>(3, 4)
        assertEquals(listOf("Nutrition Talk", "Dee Park"), listOf(R.id.enrollment_name, R.id.enrollment_trainer).map { detail.rowText(it) })
    }
}
