/*
 * Robolectric tests of the class detail screen reached from home's Book tab, run against
 * StubBackend, whose JSON each test edits in place before or while the app reads it, and later
 * reads back to check what a booking changed. startHome must run first: it stores the `home`
 * controller that text(), button() and the dialog helpers read from. openClass then navigates by
 * deep link and waits for the load, and the tests drive the screen through button clicks and
 * dialogs found by their message text. Class instance ids pack a schedule id and a day, the same
 * way in addClass and in the `yoga` and spin values.
 */
package com.weldaza.fma.feature.book

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.checkout.ClassBookingPresenter
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.buy.checkOutPaid
import com.weldaza.fma.feature.buy.tap
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.EditProfileActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.After
import org.koin.java.KoinJavaComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date

/** The class screen, opened from a tab row or its book://class link: details, the action button by status, and each action. */
@RunWith(RobolectricTestRunner::class)
class ScheduleClassDetailTest {
    /**
     * A fresh stub backend for each test; `data` and the properties after it are getters, so each
     * read reaches the current rule's server.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * Set only by startHome, so any helper that reads it fails if called before a screen has been
     * started.
     */
    private lateinit var home: ActivityController<BottomNavigationActivity>
    private val app get() = RuntimeEnvironment.getApplication()
    private val data get() = backend.server.data()
    private val book get() = data.getAsJsonObject("book")
    /**
     * The settings object of the first studio in the seed, which startHome leaves as the only one;
     * the tests flip feature switches here.
     */
    private val settings get() = data.getAsJsonArray("gyms")[0].asJsonObject.getAsJsonObject("settings")
    /**
     * The seed's schedule 7 two days from now, packed like addClass does: 7 × 100000 plus the
     * epoch day, so an epoch day of 20000 gives 700020000.
     */
    private val yoga = 7L * 100000 + LocalDate.now().plusDays(2).toEpochDay()

    @After
    fun tearDown() = endSession()

    /** A copy of the seed's Morning Yoga as schedule [id], once at [start], changed by [change]; the class instance's id. */
    private fun addClass(id: Long, start: LocalDateTime, change: JsonObject.() -> Unit = {}): Long {
        // deepCopy keeps the seed's first schedule unchanged while the copy gets a new id and
        // times.
        val schedule = book.getAsJsonArray("classSchedules")[0].asJsonObject.deepCopy()
        // Truncating to minutes makes the stored start time and the id's day agree with what the
        // screen shows.
        val time = start.truncatedTo(ChronoUnit.MINUTES)
        schedule.addProperty("id", id)
        schedule.addProperty("startTime", time.toLocalTime().toString())
        // The copy always lasts 50 minutes, whatever [change] does later to other fields.
        schedule.addProperty("endTime", time.plusMinutes(50).toLocalTime().toString())
        schedule.change()
        book.getAsJsonArray("classSchedules").add(schedule)
        // Same packing as `yoga`: schedule 22 on epoch day 20000 gives 2200020000; this only holds
        // while the epoch day stays below 100000.
        return id * 100000 + time.toLocalDate().toEpochDay()
    }

    /** Starts the app on its first studio; home opens on the Book tab. */
    private fun startHome(): BottomNavigationActivity {
        // Sets the splash's don't-show-again preference before the splash is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
        // Replaces the gyms list with a one-element list holding the first studio, so only that
        // studio is offered at start-up.
        data.add("gyms", JsonArray().apply { add(data.getAsJsonArray("gyms")[0]) })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Robolectric records started activities without launching them, so the test waits for the
        // splash's intent and builds home from it itself.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        home = Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        return home.get()
    }

    /** Opens book://class/[id] and waits until the class has loaded. */
    private fun openClass(id: Long) {
        Navigation.findNavController(startHome(), ViewIds.nav_host_fragment).navigate(Uri.parse("book://class/$id"))
        // Both checks are needed: the name can appear while the progress dialog is still up, and
        // the button label may not be final until it closes.
        waitUntil { text(R.id.className).isNotEmpty() && !progressShowing() }
    }

    private fun text(id: Int) = home.get().findViewById<TextView>(id)?.text?.toString().orEmpty()
    private fun button() = home.get().findViewById<Button>(R.id.class_button)
    /**
     * Matches on the ProgressDialog class, so any other showing dialog does not count as loading.
     */
    private fun progressShowing() = ShadowDialog.getShownDialogs().any { it.isShowing && it is android.app.ProgressDialog }
    /**
     * The most recent showing dialog whose message contains [message]; null when none does, which
     * the callers use as their wait condition.
     */
    private fun dialog(message: String): Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString()?.contains(message) == true }

    /** Waits for the dialog saying [message] and presses its [button]. */
    private fun press(message: String, button: Int = android.R.id.button1) {
        waitUntil { dialog(message) != null }
        // Looks the dialog up again after the wait, because the one found inside the wait is not
        // kept.
        dialog(message)!!.findViewById<Button>(button).performClick()
    }

    /**
     * The label alone is not enough, since a label can be showing while a request is still in
     * flight.
     */
    private fun waitForButton(label: String) = waitUntil { button().text == label && !progressShowing() }

    private fun bookIt(name: String) {
        waitForButton("Sign up")
        button().performClick()
        // button2 closes the success dialog without the calendar step that button1 triggers (see
        // theBookingsReminderAddsTheClassToTheCalendar).
        press("You are booked for $name.", android.R.id.button2)
        waitForButton("Cancel booking")
    }

    @Test
    fun aTabRowOpensItsClassWithNameInstructorRoomSpacesAndDescription() {
        val home = startHome()
        waitUntil { (home.findViewById<LinearLayout>(ViewIds.list)?.childCount ?: 0) > 0 }
        // The first row of the Book tab's list is expected to be the seed's Morning Yoga.
        home.findViewById<LinearLayout>(ViewIds.list).getChildAt(0).performClick()
        waitUntil { text(R.id.className) == "Morning Yoga" && !progressShowing() }
        assertEquals("Ana Lopez", text(R.id.class_instructor))
        assertEquals("Room: Studio A", text(R.id.classRoom))
        // Nine spaces left before any booking; the booking test below expects eight after one
        // booking.
        assertTrue(text(R.id.classLengthSpacesLeft).contains("9 spaces left"))
        assertTrue(text(R.id.class_detail).contains("A calm hour of breath and stretching."))
        assertTrue(text(R.id.class_detail).contains("Location: Brooklyn"))
        assertEquals("Sign up", button().text)
    }

    @Test
    fun aSingleLocationStudioShowsThePrerequisitesAndHiddenSpacesDoNotReadFull() {
        val site = data.getAsJsonArray("sites")[0].asJsonObject
        site.add("locations", JsonArray().apply { add(site.getAsJsonArray("locations")[0]) })
        // With space counts switched off, the spaces line must not read as full, even though no
        // count is shown.
        settings.addProperty("isSpaceInClassAvailable", false)
        openClass(addClass(90, LocalDateTime.now().plusDays(1)) { addProperty("prerequisiteNotes", "Bring a mat.") })
        assertTrue(text(R.id.class_detail).contains("Bring a mat."))
        assertFalse(text(R.id.classLengthSpacesLeft).contains(app.getString(R.string.class_full)))
    }

    @Test
    fun withLiveEditTheStudiosButtonOpensItsBookingPageInACustomTab() {
        val url = "https://fitmetrix.example.com/book/%s/%s?token=%s"
        settings.addProperty("enableLiveEdit", true)
        data.getAsJsonArray("gyms")[0].asJsonObject.add("liveEdit", JsonObject().apply { addProperty("buttonName", "Book on Fitmetrix"); addProperty("scheduleDirectURL", url) })
        signIn()
        // Reads the token after signIn, so it is the one stored for this session.
        val token = KoinJavaComponent.get(TokenStore::class.java).loadToken()!!.accessToken
        openClass(yoga)
        waitForButton("Book on Fitmetrix")
        button().performClick()
        // The button starts an activity rather than a dialog, so the test waits for the started
        // intent.
        waitUntil { shadowOf(home.get()).peekNextStartedActivity() != null }
        // the token is the signed-in session's, which sign-in hands to the studio data
        assertEquals(String.format(url, 7, yoga, token), shadowOf(home.get()).nextStartedActivity.dataString)
    }

    @Test
    fun eachStatusGroupGetsItsActionButton() {
        val spin = 8L * 100000 + LocalDate.now().plusDays(2).toEpochDay()
        // Booked to 12 with a waitlist of 3, so the copy counts as full but still has waitlist
        // room.
        val waitlisted = addClass(21, LocalDateTime.now().plusDays(2)) { addProperty("booked", 12); addProperty("waitlistSize", 3) }
        openClass(spin)
        assertEquals("Class full", button().text)
        // The seed's spin class two days out is full with no waitlist, so its button is shown but
        // disabled.
        assertEquals(false, button().isEnabled)
        Navigation.findNavController(home.get(), ViewIds.nav_host_fragment).navigate(Uri.parse("book://class/$waitlisted"))
        waitForButton("Join waitlist")
        // Builds detail-screen arguments directly for the yoga instance, so the screen opens by
        // destination id instead of by deep link.
        val workshop = BookNavigationDirections.toClassDetail(yoga, -99, true).arguments
        Navigation.findNavController(home.get(), ViewIds.nav_host_fragment).navigate(ViewIds.scheduleClassDetail, workshop)
        waitForButton("Add to calendar") // a workshop, where the studio takes no workshop bookings
    }

    @Test
    fun signedOutSignUpSignsInFirstThenTheBookingGoesOn() {
        openClass(yoga)
        button().performClick()
        // Signed out, the sign-up click starts authentication for a result instead of booking.
        val login = shadowOf(home.get()).nextStartedActivityForResult.intent
        assertEquals(AuthenticationActivity::class.java.name, login.component!!.className)
        signIn()
        // Hands back RESULT_OK only after signIn has stored a session; the pause and resume that
        // follow let the screen continue the booking it started.
        shadowOf(home.get()).receiveResult(login, Activity.RESULT_OK, null)
        home.pause().resume()
        press("You are booked for Morning Yoga.", android.R.id.button2)
        waitForButton("Cancel booking")
    }

    @Test
    fun bookingAddsAVisitTheSpacesDropAndTheSuccessDialogSharesTheClass() {
        signIn()
        openClass(yoga)
        assertTrue(text(R.id.classLengthSpacesLeft).contains("9 spaces left"))
        button().performClick()
        waitUntil { dialog("You are booked for Morning Yoga.") != null }
        dialog("You are booked for Morning Yoga.")!!.findViewById<View>(ViewIds.shareButton).performClick()
        // The share button starts a chooser, so the share intent itself is the chooser's
        // EXTRA_INTENT.
        val share = shadowOf(home.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Morning Yoga, "))
        press("You are booked for Morning Yoga.", android.R.id.button2)
        waitForButton("Cancel booking")
        assertTrue(text(R.id.classLengthSpacesLeft).contains("8 spaces left"))
    }

    @Test
    fun aMissingRequiredFieldLeadsThroughTheInfoDialogToEditProfile() {
        // Making HomePhone a required client field is what sends the booking through the profile
        // dialog.
        data.getAsJsonArray("sites")[0].asJsonObject.add("requiredClientFields", JsonArray().apply { add("HomePhone") })
        signIn()
        openClass(yoga)
        button().performClick()
        press("Please complete your profile to book this class.")
        waitUntil { shadowOf(home.get()).peekNextStartedActivity() != null }
        assertEquals(EditProfileActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun missingBillingInfoLeadsToTheCardUpdateAndThenTheBooking() {
        book.addProperty("billingRequired", true)
        // An empty wallets list together with billingRequired leads to the add-card prompt.
        data.getAsJsonObject("account").add("wallets", JsonArray())
        signIn()
        openClass(yoga)
        button().performClick()
        press("Please add a card to your profile to book this class.")
        val nav = Navigation.findNavController(home.get(), ViewIds.nav_host_fragment)
        // Waits for both the card destination and its save button, because the destination can
        // change before its views exist.
        waitUntil { nav.currentDestination?.id == ViewIds.profileUpdateCCFragment && home.get().findViewById<View>(R.id.save_card) != null }
        home.get().findViewById<EditText>(R.id.card_number).setText("4111111111111111")
        home.get().findViewById<EditText>(R.id.card_expiry_month).setText("09")
        home.get().findViewById<EditText>(R.id.card_expiry_year).setText("2031")
        home.get().findViewById<View>(R.id.save_card).performClick()
        // Saving the card continues straight into the booking, without a second tap on the class
        // button.
        press("You are booked for Morning Yoga.", android.R.id.button2)
    }

    @Test
    fun joiningAndLeavingTheWaitlist() {
        // The second seed schedule is the spin class opened below; giving it a waitlist of 3 turns
        // Class full into Join waitlist.
        book.getAsJsonArray("classSchedules")[1].asJsonObject.addProperty("waitlistSize", 3)
        signIn()
        openClass(8L * 100000 + LocalDate.now().plusDays(2).toEpochDay())
        waitForButton("Join waitlist")
        button().performClick()
        press("You have been added to the waitlist for Spin.")
        waitForButton("Leave waitlist")
        button().performClick()
        // Leaving asks first and then confirms, so there are two dialogs in a row.
        press("Leave the waitlist for Spin?")
        press("You have left the waitlist for Spin.")
        waitForButton("Join waitlist")
    }

    @Test
    fun cancellingABookingFreesTheClassAgainAndGivesItsSessionBackToThePass() {
        signIn()
        openClass(yoga)
        bookIt("Morning Yoga")
        // The seed pass starts with 3 sessions used; booking raises that to 4 and cancelling gives
        // the session back.
        assertEquals(4, usedSessions())
        button().performClick()
        press("Cancel your booking for Morning Yoga?")
        press("Your booking for Morning Yoga has been cancelled.")
        waitForButton("Sign up")
        assertEquals(3, usedSessions())
    }

    /** The sessions used of the seed's 10-class pass, which a booking uses. */
    private fun usedSessions() = data.getAsJsonArray("passes")[0].asJsonObject.get("usedCount").asInt

    @Test
    fun cancellingCloseToTheStartWarnsOfALateCancel() {
        // Starting in an hour puts the cancel inside the late-cancel window.
        val soon = addClass(22, LocalDateTime.now().plusMinutes(60))
        signIn()
        openClass(soon)
        bookIt("Morning Yoga")
        button().performClick()
        press("Cancelling Morning Yoga now is a late cancel. Cancel anyway?")
        press("Your booking for Morning Yoga has been cancelled.")
        // After a late cancel the count stays at 4: unlike a normal cancel, the session is not
        // returned to the pass.
        assertEquals(4, usedSessions())
    }

    @Test
    fun aBookingThatMayNotBeCancelledSaysToCallTheStudio() {
        val fixed = addClass(23, LocalDateTime.now().plusDays(2)) { addProperty("cancelAllowed", false) }
        signIn()
        openClass(fixed)
        bookIt("Morning Yoga")
        button().performClick()
        waitUntil { dialog("This booking can no longer be cancelled in the app.") != null }
        // The message also has to carry the studio's phone number from the seed.
        assertTrue(dialog("can no longer")!!.findViewById<TextView>(android.R.id.message).text.contains("+1 718 555 0101"))
    }

    @Test
    fun checkingInShortlyBeforeTheClassMarksTheVisitSignedIn() {
        settings.addProperty("isSelfCheckinEnabled", true)
        // Starting in five minutes, with self check-in enabled, puts the booked class in its
        // check-in time.
        val soon = addClass(24, LocalDateTime.now().plusMinutes(5))
        signIn()
        openClass(soon)
        bookIt("Morning Yoga")
        // The same button that starts recurring booking shows Check me in once the booked class is
        // close to its start.
        val checkIn = home.get().findViewById<Button>(R.id.book_multiple)
        assertEquals("Check me in", checkIn.text)
        checkIn.performClick()
        waitUntil { home.get().findViewById<View>(R.id.checkInBox).visibility == View.VISIBLE }
    }

    @Test
    fun theBookingsReminderAddsTheClassToTheCalendar() {
        // The calendar permissions are granted up front, so the reminder goes straight to adding
        // the event.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
        signIn()
        openClass(yoga)
        button().performClick()
        // button1 of the booking dialog is the reminder choice that adds the class to the
        // calendar.
        press("You are booked for Morning Yoga.", android.R.id.button1)
        waitUntil { dialog("The class was added to your calendar.") != null }
    }

    @Test
    fun theShareMenuSharesTheClassTimeAndStudio() {
        openClass(yoga)
        home.get().findViewById<Toolbar>(R.id.appToolbar).menu.performIdentifierAction(R.id.share, 0)
        val text = shadowOf(home.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text starts with the class name and ends with the studio's name.
        assertTrue(text.startsWith("Morning Yoga, ") && text.endsWith(data.getAsJsonArray("gyms")[0].asJsonObject.get("name").asString))
    }

    @Test
    fun theFavouriteMenuMarksTheClass() {
        signIn()
        openClass(yoga)
        home.get().findViewById<Toolbar>(R.id.appToolbar).menu.performIdentifierAction(R.id.favorite, 0)
        waitUntil { dialog("Added to your favourite classes.") != null }
    }

    @Test
    fun withoutAPassAClassOpensCheckoutAndThePassBoughtThereBooksIt() {
        // An empty passes list leaves nothing to pay for the class with, so the click goes to
        // checkout.
        data.add("passes", JsonArray())
        signIn()
        openClass(yoga)
        button().performClick()
        var checkout: Intent? = null
        waitUntil {
            // nextStartedActivityForResult consumes what it returns, so the first checkout intent
            // found is kept instead of being read again.
            checkout = checkout ?: shadowOf(home.get()).nextStartedActivityForResult?.intent
                ?.takeIf { it.component?.className == BuyActivity::class.java.name }
            checkout != null
        }
        val buy = Robolectric.buildActivity(BuyActivity::class.java, checkout).setup().get()
        buy.findViewById<RecyclerView>(ViewIds.list).tap("Drop-in class")
        // Waiting for the total makes sure the cart has loaded before the card is typed in.
        waitUntil { buy.findViewById<TextView>(ViewIds.view_todays_total_amount)?.text == "$21.60" }
        buy.findViewById<EditText>(ViewIds.credit_card_edit_text).setText("4111 1111 1111 1111")
        // Returns the checkout's result code to home under the same intent home used to start it.
        shadowOf(home.get()).receiveResult(checkout!!, buy.checkOutPaid(data.getAsJsonObject("sales")), null)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        press("You are booked for Morning Yoga.", android.R.id.button2)
        // The bought pass replaces the empty list, and the booking has used one session of it.
        assertEquals(1, data.getAsJsonArray("passes").single().asJsonObject.get("usedCount").asInt)
    }

    @Test
    fun withoutBuyingEnabledAClassToPayForSaysThereIsNoWayToPay() {
        // With the buy tab disabled and no passes, the app has no route to payment and says so.
        settings.addProperty("enableBuyServicesTab", false)
        data.add("passes", JsonArray())
        signIn()
        openClass(yoga)
        button().performClick()
        waitUntil { dialog("This class needs a payment that the app cannot take.") != null }
    }

    @Test
    fun recurringBookingBooksTheChosenWeekdaysInOneRequest() {
        settings.addProperty("isRecurringReservations", true)
        signIn()
        openClass(yoga)
        home.get().findViewById<Button>(R.id.book_multiple).performClick()
        val nav = Navigation.findNavController(home.get(), ViewIds.nav_host_fragment)
        waitUntil { nav.currentDestination?.id == ViewIds.scheduleClassSignupFragment }
        // Finds the form each time it is called, because the fragment and its view may be replaced
        // between waits.
        val form = { home.get().supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<ScheduleClassSignupFragment>().firstOrNull()?.view as LinearLayout? }
        // Child 8 is the submit button; waiting for it to be enabled means the form has finished
        // loading.
        waitUntil { form()?.getChildAt(8)?.isEnabled == true }
        (form()!!.getChildAt(1) as CheckBox).isChecked = true // Monday
        (form()!!.getChildAt(3) as CheckBox).isChecked = true // Wednesday
        form()!!.getChildAt(8).performClick()
        // A single dialog reports both weekdays, booked by one request.
        waitUntil { dialog("2 classes booked.") != null }
    }

    @Test
    fun recurringDatesAreEachChosenWeekdayOfEachWeekAtTheClassTime() {
        // Abbreviated weekday names for seven days starting on a Sunday, so index 1 is Monday and
        // index 3 is Wednesday.
        val days = (0L until 7).map { String.format("%ta", Date.from(LocalDate.of(2030, 1, 6).plusDays(it).atStartOfDay(ZoneId.systemDefault()).toInstant())) }
        val at = { day: Int -> Date.from(LocalDate.of(2030, 1, day).atTime(7, 0).atZone(ZoneId.systemDefault()).toInstant()) }
        // Only the 07:00 time of day from this string shows up in the expected dates.
        val schedule = ClassSchedule.Builder(startTimeString = "1899-12-30T07:00:00").build()
        val selected = BooleanArray(7) { it == 1 || it == 3 } // Monday, Wednesday
        val dates = ClassBookingPresenter.buildSessionDates(days.toTypedArray(), "1", selected, "weeks", schedule, at(7), at(20))
        // Repeating every 1 week between the two bounds gives both Mondays first and then both
        // Wednesdays: the dates are grouped by weekday, not sorted by date.
        assertEquals(listOf(at(7), at(14), at(9), at(16)), dates)
    }
}
