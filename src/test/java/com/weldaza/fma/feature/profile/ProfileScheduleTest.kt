/*
 * Checks My schedule, reached from the More tab, against the schedule entries in the stub
 * back-end. rows() lays out the list and reduces each row to its name and the status before " ·",
 * and row() returns a laid-out child by position for clicks. The tests open a visit or waitlist
 * entry and check the nav destination and its argument. They also book a class through the class
 * service, and cancel entries to see them leave both the list and the back-end data.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.connect.session.auth.services.remote.ReviewsService
import com.weldaza.fma.StubBackend
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.more.open
import com.weldaza.fma.feature.more.openMoreTab
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** My schedule, opened from the More tab: the client's upcoming visits and waitlist entries from the stub back-end. */
@RunWith(RobolectricTestRunner::class)
class ProfileScheduleTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    /**
     * Sign-in has to come before opening the More tab so that the schedule loads for a client.
     */
    private fun openSchedule(): Fragment {
        signIn()
        return openMoreTab("My schedule").open("My schedule", R.id.profileScheduleFragment)
    }

    /** Each shown row's name and status line, once laid out. */
    private fun Fragment.rows(): List<String> {
        // Layout is forced on every call so the RecyclerView creates rows for the current data.
        val list = requireView().findViewById<RecyclerView>(R.id.profileScheduleList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1500)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.profileScheduleName).text.toString() + " | " +
                it.findViewById<TextView>(R.id.profileScheduleWhen).text.toString().substringBefore(" ·")
        }
    }

    /**
     * The position is a child index among the rows made by the last layout, so rows() must have
     * run first.
     */
    private fun Fragment.row(position: Int): View = requireView().findViewById<RecyclerView>(R.id.profileScheduleList).getChildAt(position)

    /**
     * The ids the stub back-end still holds, in stored order.
     */
    private fun scheduleIds() = backend.server.data().getAsJsonArray("schedule").map { it.asJsonObject.get("id").asInt }

    @Test
    fun upcomingVisitsAndWaitlistEntriesEachOpenTheirClassOrAppointment() {
        val schedule = openSchedule()
        waitUntil { schedule.rows().size == 2 }
        // The booked appointment comes first and the waitlisted class second.
        assertEquals(listOf("Personal Training | Booked", "Spin | On the waitlist"), schedule.rows())
        val nav = NavHostFragment.findNavController(schedule)
        schedule.row(1).performClick()
        assertEquals(R.id.scheduleClassDetail, nav.currentDestination?.id)
        // The class id arrives as a Long navigation argument.
        assertEquals(821925L, nav.getBackStackEntry(R.id.scheduleClassDetail).arguments?.getLong("classInstanceId"))
        nav.popBackStack()
        // Going back recreates the fragment's view, so the wait checks that the view exists before
        // reading rows.
        waitUntil { schedule.view != null && schedule.rows().size == 2 }
        schedule.row(0).performClick()
        assertEquals(R.id.scheduleAppointmentDetailFragment, nav.currentDestination?.id)
        assertEquals(7001L, nav.getBackStackEntry(R.id.scheduleAppointmentDetailFragment).arguments?.getLong("appointmentVisitId"))
        // The appointment detail is the host's primary navigation fragment; its button text shows
        // that it loaded a cancellable visit.
        waitUntil { schedule.parentFragmentManager.primaryNavigationFragment?.view?.findViewById<Button>(R.id.appointment_button)?.text == "Cancel appointment" }
    }

    @Test
    fun aClassBookedInTheAppIsListedAsTheSoonestVisitAndOpensItsClass() {
        signIn()
        // Derived from the date two days ahead, so the id differs from day to day; the same value
        // is expected later as the navigation argument.
        val yoga = 7 * 100000 + LocalDate.now().plusDays(2).toEpochDay().toInt()
        var booked = false
        // The failure callback rethrows so a refused booking fails the test.
        ReviewsService.getInstance().getClassService().addClientToClass("-99", yoga, false, { booked = true }, { throw it })
        waitUntil { booked }
        val schedule = openMoreTab("My schedule").open("My schedule", R.id.profileScheduleFragment)
        // The new booking joins the two entries already listed.
        waitUntil { schedule.rows().size == 3 }
        // Listed first as the soonest visit.
        assertEquals("Morning Yoga | Booked", schedule.rows()[0])
        schedule.row(0).performClick() // a booked class opens its class screen
        val nav = NavHostFragment.findNavController(schedule)
        assertEquals(R.id.scheduleClassDetail, nav.currentDestination?.id)
        assertEquals(yoga.toLong(), nav.getBackStackEntry(R.id.scheduleClassDetail).arguments?.getLong("classInstanceId"))
    }

    @Test
    fun cancellingAWaitlistEntryOrABookingRemovesItAtTheBackEndAndFromTheList() {
        val schedule = openSchedule()
        waitUntil { schedule.rows().size == 2 }
        schedule.row(1).findViewById<View>(R.id.profileScheduleCancel).performClick()
        waitUntil { schedule.rows() == listOf("Personal Training | Booked") }
        // Only the waitlist entry's id is gone from the back-end.
        assertEquals(listOf(7001, 7003), scheduleIds())
        schedule.row(0).findViewById<View>(R.id.profileScheduleCancel).performClick()
        waitUntil { schedule.rows().isEmpty() }
        assertEquals(listOf(7003), scheduleIds())
        // With no rows left, the empty state view is shown.
        assertTrue(schedule.requireView().findViewById<View>(R.id.profileScheduleEmpty).isShown)
    }
}
