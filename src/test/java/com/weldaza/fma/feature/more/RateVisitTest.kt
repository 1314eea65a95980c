/*
 * Checks a review link read at start-up from start to finish. The user signs in, the splash intro
 * is marked as seen and gym 102 is chosen beforehand. This lets SplashActivity go straight to home
 * with the link's visit passed along. Home opens on My schedule with the rating dialog for that
 * visit, and the test fills it in and submits it. The test then opens Reviews from the More tab to
 * check that the new review heads the list.
 */
package com.weldaza.fma.feature.more

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.reviews.RateVisitDialog
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A review link read at start-up opens My schedule with the rating dialog for that visit; the review then shows in the list. */
@RunWith(RobolectricTestRunner::class)
class RateVisitTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    @Test
    fun reviewLinkOpensTheRatingDialogAndTheReviewShowsInTheList() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
        CredentialsManager.getInstance(app).setSelectedGymId("102")
        // The two extras tell the splash screen to start a visit review for event 7003 of user
        // 1001.
        val link = Intent(app, SplashActivity::class.java).putExtra("StartAction", "visitReview")
            .putExtra("ReviewEvent", """{"eventId":7003,"userId":1001,"masterLocationId":1}""")
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        // Home is built from the intent the splash screen recorded, because Robolectric does not
        // launch it.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val nav = Navigation.findNavController(home, ViewIds.nav_host_fragment)
        waitUntil { nav.currentDestination?.id == R.id.profileScheduleFragment }
        val schedule = home.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // The visit's class name shows once the dialog has loaded the event.
        waitUntil { schedule.dialogView()?.findViewById<TextView>(ViewIds.dialog_review_name)?.text == "Morning Yoga" }
        val dialog = schedule.dialogView()!!
        dialog.findViewById<RatingBar>(ViewIds.dialog_review_rating).rating = 5f
        dialog.findViewById<EditText>(ViewIds.dialog_review_text).setText("Lovely start to the day.")
        dialog.findViewById<View>(ViewIds.dialog_review_submit_button).performClick()
        // The dialog going away confirms the submit was accepted.
        waitUntil { schedule.dialogView() == null }

        home.findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.more_nav
        waitUntil { home.menuRow("Reviews") != null }
        val list = home.open("Reviews", ViewIds.reviewsFragment).requireView().findViewById<RecyclerView>(android.R.id.list)
        // The first row counts only once it has been bound to a review view.
        waitUntil { list.childCount > 0 && list.getChildAt(0).findViewById<TextView>(ViewIds.rating_row_review_text) != null }
        val first = list.getChildAt(0)
        assertEquals("Lovely start to the day.", first.findViewById<TextView>(ViewIds.rating_row_review_text).text.toString())
        assertEquals(5f, first.findViewById<RatingBar>(ViewIds.rating_row_rating_bar).rating)
    }

    private fun Fragment.dialogView(): View? = childFragmentManager.fragments.filterIsInstance<RateVisitDialog>().firstOrNull()?.view
}
