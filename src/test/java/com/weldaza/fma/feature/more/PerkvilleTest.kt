/*
 * Checks the perks screens reached from the More tab, with the perks feature turned on for gym 102
 * and the user signed in before each test. openPerkville stores the home activity. tap, shown and
 * the navigation waits need that activity, so every test has to open the screens first. rowsOf
 * flattens a screen's views into tappable labelled rows, which the assertions compare as plain
 * lists. The assertions also read the backend data afterwards, to confirm that points, vouchers
 * and invites really changed there.
 */
package com.weldaza.fma.feature.more

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** Perkville from the More tab: the member's perks, redeeming them into vouchers, subscribing and inviting. */
@RunWith(RobolectricTestRunner::class)
class PerkvilleTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * The data is read again on every access, so the checks see the changes the app made.
     */
    private val perkville: JsonObject get() = backend.server.data().getAsJsonObject("perkville")

    /**
     * These are the points of the first member in the backend's list, which is the signed-in user.
     */
    private val janePoints get() = perkville.getAsJsonArray("members")[0].asJsonObject["points"].asInt

    /**
     * Only openPerkville sets this. Calling tap or shown earlier throws.
     */
    private lateinit var home: BottomNavigationActivity

    @Before
    fun enablePerkville() {
        backend.server.data().getAsJsonArray("gyms").map { it.asJsonObject }.first { it["id"].asString == "102" }
            .getAsJsonObject("settings").addProperty("isPerkvilleEnabled", true)
        signIn()
    }

    @After
    fun end() = endSession()

    private fun openPerkville(): Fragment {
        home = openMoreTab("Perkville")
        return home.open("Perkville", ViewIds.perkvilleMainFragment)
    }

    /** Opens Perkville once it shows Jane's 120 points, then the screen that its row [action] opens at [destination]. */
    private fun openFromPerkville(action: String, destination: Int): Fragment {
        val main = openPerkville()
        // Waiting for 120 points makes sure the member's data has loaded before any row is tapped.
        waitUntil { main.text(ViewIds.pkv_points) == "120 pts" }
        return main.tap(action, destination)
    }

    /** Chooses [perk] on the redeem screen and redeems it. */
    private fun redeem(perk: String): Fragment {
        val redeem = openFromPerkville("Redeem a perk", ViewIds.perkvilleRedeemFragment)
        waitUntil { redeem.texts().contains(perk) }
        redeem.tap(perk)
        redeem.requireView().findViewById<View>(ViewIds.pkv_redeem_perk_point).performClick()
        return redeem
    }

    /** Taps the screen's row (a menu row or a perk) that shows [text], then waits for [destination]. */
    private fun Fragment.tap(text: String, destination: Int? = null): Fragment {
        // first() throws if no row shows the text.
        val row = rowsOf(requireView()).first { it.first == text }.second
        row.performClick()
        if (destination == null) return this
        waitUntil { Navigation.findNavController(home, ViewIds.nav_host_fragment).currentDestination?.id == destination }
        // The identity check waits for the new screen to replace this one, not just for some
        // fragment to have a view.
        waitUntil { shown().let { it !== this && it.view != null } }
        return shown()
    }

    private fun shown(): Fragment =
        home.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The texts of the rows in [view] with the views to tap: menu rows, perk rows (by perk name) and list headers. */
    private fun rowsOf(view: View): List<Pair<String, View>> = when {
        // A group that starts with a perk name is one row, labelled by that name. The tap then
        // lands on the whole row and not on the name text.
        view is ViewGroup && view.childCount > 0 && view.getChildAt(0).id == ViewIds.perk_name ->
            listOf((view.getChildAt(0) as TextView).text.toString() to view)
        view is ViewGroup -> view.children.flatMap { rowsOf(it) }.toList()
        // Input fields and empty labels are skipped, so only readable labels count as rows.
        view is TextView && view !is EditText && view.text.isNotEmpty() -> listOf(view.text.toString() to view)
        else -> emptyList()
    }

    private fun Fragment.texts() = rowsOf(requireView()).map { it.first }

    @Test
    fun perksShowEarningThenRedeemingWithTheirPoints() {
        val perks = openFromPerkville("Earn and redeem perks", ViewIds.perkvillePerksFragment)
        // Six rows means two headers and two perks under each one.
        waitUntil { perks.texts().size == 6 }
        assertEquals(listOf("EARNING PERKS", "Check in to a class", "Refer a friend", "REDEEMING PERKS", "Free smoothie", "Free guest pass"), perks.texts())
    }

    @Test
    fun redeemingAPerkSpendsItsPointsAndListsTheVoucher() {
        val redeem = redeem("Free smoothie")
        // The member had 120 points and 20 remain, so the perk cost 100. The backend balance below
        // matches that.
        assertEquals("20 pts left", redeem.text(ViewIds.pkv_redeem_remaining_balance))
        // After redeeming, the app goes on to the vouchers list without another tap.
        waitUntil { Navigation.findNavController(home, ViewIds.nav_host_fragment).currentDestination?.id == ViewIds.perkvilleVouchersFragment }
        waitUntil { shown().view?.let { rowsOf(it).isNotEmpty() } == true }
        assertEquals(listOf("Free smoothie · PKV-1001"), shown().texts())
        assertEquals(20, janePoints)
    }

    @Test
    fun redeemingWithTooFewPointsIsRefused() {
        // The redeem attempt must be refused: the screen stays put, a dialog shows, and the
        // backend keeps the balance unchanged with no voucher added.
        redeem("Free guest pass")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(ViewIds.perkvilleRedeemFragment, Navigation.findNavController(home, ViewIds.nav_host_fragment).currentDestination?.id)
        assertEquals(120, janePoints)
        assertEquals(0, perkville.getAsJsonArray("vouchers").size())
    }

    @Test
    fun subscribingConnectsTheAccount() {
        // Removing the member leaves the account unlinked, which shows the connect row instead of
        // the points.
        perkville.getAsJsonArray("members").remove(0)
        val main = openPerkville()
        waitUntil { main.texts().contains("Connect your Perkville account") }
        val subscribe = main.tap("Connect your Perkville account", ViewIds.perkvilleSubscribeFragment)
        subscribe.requireView().findViewById<View>(android.R.id.button1).performClick()
        // After subscribing, the app leaves the subscribe screen for the main screen, which shows
        // the newly linked account at 0 points.
        waitUntil { shown() !== subscribe && shown().view?.let { shown().text(ViewIds.pkv_points) } == "0 pts" }
        assertEquals("Jane Doe", shown().text(ViewIds.pkv_name))
    }

    @Test
    fun invitingAFriendSendsTheInvite() {
        val invite = openFromPerkville("Invite a friend", ViewIds.perkvilleInviteFragment)
        invite.requireView().findViewById<EditText>(ViewIds.pkv_email).setText("sam@example.com")
        invite.requireView().findViewById<View>(android.R.id.button1).performClick()
        waitUntil { invite.requireView().findViewById<View>(ViewIds.pkv_success).visibility == View.VISIBLE }
        // The backend must hold exactly one invite that pairs the member's email with the address
        // typed in.
        assertNotNull(perkville.getAsJsonArray("invites").map { it.asJsonObject }
            .singleOrNull { it["email"].asString == "jane@example.com" && it["friendEmail"].asString == "sam@example.com" })
    }
}
