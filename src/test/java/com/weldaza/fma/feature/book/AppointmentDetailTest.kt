/*
 * Drives appointments through the app's real screens. openAppointment signs in, starts home and
 * clicks through the Appointments tab to a detail screen, where the tests change the start time in
 * a NumberPicker dialog, book, add a calendar reminder, or cancel. Outcomes are checked against
 * the dialogs' texts and the back-end's schedule array, which grows by one on booking and shrinks
 * on cancelling. Every step waits on a visible condition, because loads finish asynchronously
 * while waitUntil advances the main looper.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.signIn
import com.weldaza.fma.views.fragments.AppointmentsTabFragment
import com.weldaza.fma.views.fragments.ScheduleAppointmentDetailFragment
import com.weldaza.fma.views.fragments.ScheduleAppointmentItemsFragment
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * The screen currently in home's NavHostFragment, or null before one is attached. Callers poll it,
 * because each navigation replaces it.
 */
private fun BottomNavigationActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.firstOrNull()

/**
 * Clicks the first row whose text contains text. Every child is cast to TextView, and first throws
 * when no row matches.
 */
private fun LinearLayout.clickRow(text: String) = (0 until childCount).map { getChildAt(it) as TextView }
    .first { it.text.contains(text) }.performClick()

/**
 * Builds the detail list's row at position through its adapter instead of reading an attached
 * child, then returns that row's reservation text.
 */
private fun ScheduleAppointmentDetailFragment.rowText(position: Int) =
    requireView().findViewById<ListView>(android.R.id.list).adapter.let { it.getView(position, null, requireView().findViewById(android.R.id.list)) }
        .findViewById<TextView>(R.id.reservation_text).text.toString()

/** Signed in, opens Book → Appointments → Personal Training → Cara Voss: the appointment screen, its first time shown. */
fun openAppointment(backend: StubBackend): ScheduleAppointmentDetailFragment {
    signIn()
    val home = startHome(backend)
    // Three tabs means the studio's schedule tabs have loaded, and index 1 is then Appointments.
    waitUntil { home.findViewById<TabLayout>(ViewIds.tabLayout).tabCount == 3 }
    home.findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(1)!!.select()
    lateinit var tab: AppointmentsTabFragment
    // Waits until the Appointments tab fragment exists and its list holds a single row. found is
    // stored in tab only when both hold, for use after the loop.
    waitUntil {
        val found = home.screen()!!.childFragmentManager.fragments.filterIsInstance<AppointmentsTabFragment>().firstOrNull()
        found?.view?.findViewById<LinearLayout>(ViewIds.list)?.childCount == 1 && found.also { tab = it } != null
    }
    tab.requireView().findViewById<LinearLayout>(ViewIds.list).clickRow("Personal Training")
    waitUntil { (home.screen() as? ScheduleAppointmentItemsFragment)?.view?.findViewById<LinearLayout>(R.id.list)?.childCount == 1 }
    home.screen()!!.requireView().findViewById<LinearLayout>(R.id.list).clickRow("Cara Voss")
    // Row 1 showing 9:00 AM, the first open time, marks the detail as loaded. The fragment must
    // also be resumed before its rows are read.
    waitUntil { (home.screen() as? ScheduleAppointmentDetailFragment)?.takeIf { it.isResumed }?.rowText(1) == "9:00 AM" }
    return home.screen() as ScheduleAppointmentDetailFragment
}

/** Appointments: choosing a slot, its start time and booking it; cancelling a booked one, early or late. */
@RunWith(RobolectricTestRunner::class)
class AppointmentDetailTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Read from the back-end on every access, so size checks see visits that the app's requests
     * added or removed.
     */
    private val visits get() = backend.server.data().getAsJsonArray("schedule")

    /**
     * Depth-first search for the first view of type, starting with this view itself. It is used to
     * reach the NumberPicker inside the dialog's view tree.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this) else
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun aSlotOfTheAppointmentsTabIsBookedAtTheChosenTime() {
        val detail = openAppointment(backend)
        assertEquals("Brooklyn", detail.rowText(0))
        assertEquals("Request appointment",
            detail.requireView().findViewById<Button>(R.id.appointment_button).text.toString())

        // The start row offers the open times 9, 10 and 11; choosing 10 moves the end to 11.
        val list = detail.requireView().findViewById<ListView>(android.R.id.list)
        // Position 1 is the start row, and clicking it opens the time picker dialog.
        list.performItemClick(list, 1, 1)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val numbers = picker.window!!.decorView.find(NumberPicker::class.java)!!
        assertEquals(listOf("9:00 AM", "10:00 AM", "11:00 AM"), numbers.displayedValues.toList())
        // Index 1 of the three displayed values selects 10:00 AM.
        numbers.value = 1
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { detail.rowText(1) == "10:00 AM" }
        assertEquals("11:00 AM", detail.rowText(2))

        detail.requireView().findViewById<Button>(R.id.appointment_button).performClick()
        // Four visits means the booking request added one to the schedule. Its start must be today
        // at 10:00 in ISO local form, for example 2026-01-05T10:00.
        waitUntil { visits.size() == 4 }
        assertEquals(LocalDate.now().toString() + "T10:00", visits.last().asJsonObject.get("start").asString)
        // The wait also requires a dialog other than the picker, which stays the latest dialog
        // until the booked dialog appears.
        waitUntil { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true && ShadowDialog.getLatestDialog() != picker }

        // The booked dialog: "Add reminder" adds the appointment, at its location, to the calendar; "Close" goes back.
        val booked = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Close", booked.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        // Grants the calendar permissions and supplies a calendars cursor with one row, _id 1,
        // before Add reminder is pressed, so the app has a calendar to add the event to.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        shadowOf(app.contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI,
            RoboCursor().apply { setColumnNames(listOf("_id")); setResults(arrayOf(arrayOf<Any>(1L))) })
        booked.getButton(DialogInterface.BUTTON_POSITIVE).apply { assertEquals("Add reminder", text.toString()) }.performClick()
        // The reminder is written through the content resolver, so its last insert must carry the
        // location shown in row 0.
        waitUntil { shadowOf(app.contentResolver).insertStatements.isNotEmpty() }
        assertEquals("Brooklyn", shadowOf(app.contentResolver).insertStatements.last().contentValues.getAsString(CalendarContract.Events.EVENT_LOCATION))
    }

    /** Opens the client's appointment visit starting [hoursAhead] from now through its link, and presses cancel. */
    private fun cancelVisitStarting(hoursAhead: Long): String {
        // The visit added below has userId 1001 and siteId -99, and the link opened later names
        // the same site and visit id.
        signIn()
        // hoursAhead 72 gives a start three days on, and 2 gives a start two hours on, both cut to
        // whole minutes.
        val start = LocalDateTime.now().plusHours(hoursAhead).truncatedTo(ChronoUnit.MINUTES)
        visits.add(JsonObject().apply {
            addProperty("id", 9001); addProperty("userId", 1001); addProperty("siteId", -99); addProperty("typeId", 301)
            addProperty("start", start.toString()); addProperty("end", start.plusHours(1).toString())
        })
        val home = startHome(backend)
        (home.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as NavHostFragment).navController
            .navigate(Uri.parse("book://appointment/9001?siteId=-99"))
        // The button reading Cancel appointment shows that the screen treats the visit as booked.
        waitUntil { (home.screen() as? ScheduleAppointmentDetailFragment)?.view?.findViewById<Button>(R.id.appointment_button)?.text == "Cancel appointment" }
        (home.screen() as ScheduleAppointmentDetailFragment).requireView().findViewById<Button>(R.id.appointment_button).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        // The confirmation text is read before the positive button is pressed, and it is what the
        // two tests compare.
        val message = shadowOf(confirm).message.toString()
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Three visits again means the cancel removed the one added above.
        waitUntil { visits.size() == 3 }
        return message
    }

    @Test
    fun anAppointmentDaysAheadIsCancelledWithThePlainConfirmation() {
        // 72 hours ahead lies outside the late window, so the plain confirmation is expected.
        assertEquals("Cancel your Personal Training appointment?", cancelVisitStarting(72))
    }

    @Test
    fun anAppointmentInsideTheLateWindowWarnsBeforeTheLateCancel() {
        // 2 hours ahead lies inside the late window, so the warning about losing the session is
        // expected.
        assertEquals("Cancelling Personal Training this late may cost you the session. Cancel anyway?", cancelVisitStarting(2))
    }
}
