/*
 * Tests run the start-up through the splash and the location picker, choosing US and then Texas.
 * openMore then hosts a fresh MoreFragment in a bare FragmentActivity. menu() forces a layout pass
 * and reads the text of every child of the RecyclerView, and waitForMenu compares the whole list.
 * Tests that expect the signed-in header call signIn before chooseAustin. LoginSession's callback,
 * token and user are cleared after each test.
 */
package com.weldaza.fma.feature.navigation

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.session.auth.LoginSession
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.location.InitLocationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.views.widgets.SmartSpinner
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The More tab after the start-up chose the Austin studio: its header and menu signed in and out, and signing out. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A getter, so each access fetches the TokenStore from Koin again.
     */
    private val tokenStore get() = KoinJavaComponent.get(TokenStore::class.java)

    @After
    fun endSession() {
        // LoginSession is reset by static setters, so its state would otherwise leak into later
        // tests.
        LoginSession.setLogoutCallback(null)
        LoginSession.setToken(null)
        LoginSession.setUser(null)
    }

    // Runs the start-up and chooses the Austin studio (the only one in Texas).
    private fun chooseAustin() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The picker is built from the intent the splash started, which nextStartedActivity takes
        // off the queue.
        val picker = Robolectric.buildActivity(InitLocationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        picker.choose(ViewIds.country, "US")
        picker.choose(ViewIds.state, "Texas")
        val save = picker.findViewById<Button>(ViewIds.saveLocation)
        // The Save button is clicked only once it has become enabled after both choices.
        waitUntil { save.isEnabled }
        save.performClick()
        // The activity the picker starts is not built; openMore hosts the More screen by itself.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
    }

    private fun InitLocationActivity.choose(spinnerId: Int, label: String) {
        val spinner = findViewById<SmartSpinner>(spinnerId)
        // Waits until the spinner's items include the label, selects the first position that
        // matches, then waits until the selection reports that label.
        waitUntil { (0 until spinner.count).any { spinner.getItemAtPosition(it).toString() == label } }
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == label })
        waitUntil { spinner.selectedItem.toString() == label }
    }

    private fun openMore(): FragmentActivity {
        // commitNow adds the fragment at once, so its view exists when openMore returns.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MoreFragment()).commitNow()
        return host
    }

    private fun FragmentActivity.menu(): List<String> {
        val list = findViewById<RecyclerView>(ViewIds.moreRecyclerView)
        // Measuring and laying out at exactly 1080 by 4000 makes the RecyclerView create its rows;
        // only laid-out children are read, so the height must fit every row. Each child is cast to
        // TextView, and any other row type would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun FragmentActivity.waitForMenu(expected: List<String>) {
        // A timed-out wait is swallowed so that the assertion below reports expected against
        // actual menus instead of a bare timeout.
        runCatching { waitUntil { menu() == expected } }
        assertEquals(expected, menu())
    }

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun signedInShowsTheUserAndTheMemberMenu() {
        signIn()
        chooseAustin()
        val more = openMore()
        // Signed in, the menu starts with the studio's name and ends with "Sign out".
        more.waitForMenu(listOf("Mpower Fitness Austin", "Reviews", "My schedule", "Store", "Support", "Sign out"))
        assertEquals(View.VISIBLE, more.findViewById<View>(ViewIds.moreUserInformation).visibility)
        // The icon shows initials, "Jane Doe" giving "JD".
        assertEquals("JD", more.text(ViewIds.moreUserIcon))
        assertEquals("Jane Doe", more.text(ViewIds.moreClientName))
        assertEquals("100015", more.text(ViewIds.moreClientId))
    }

    @Test
    fun signedOutShowsSignInAndNoHeader() {
        chooseAustin()
        val more = openMore()
        more.waitForMenu(listOf("Sign in", "Reviews", "My schedule", "Store", "Support"))
        assertEquals(View.GONE, more.findViewById<View>(ViewIds.moreUserInformation).visibility)
    }

    @Test
    fun studioSettingsDecideReviewsAndPerkville() {
        val data = backend.server.data()
        // A masterLocationId of 0 on the first site plus Perkville enabled on studio 102 swaps
        // "Reviews" for "Perkville" in the menu.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonObject("locationSettings").addProperty("masterLocationId", 0)
        data.getAsJsonArray("gyms").map { it.asJsonObject }.first { it["id"].asString == "102" }
            .getAsJsonObject("settings").addProperty("isPerkvilleEnabled", true)
        signIn()
        chooseAustin()
        openMore().waitForMenu(listOf("Mpower Fitness Austin", "Perkville", "My schedule", "Store", "Support", "Sign out"))
    }

    @Test
    fun signingOutClearsTheSignInAndShowsTheSignedOutMenu() {
        signIn()
        chooseAustin()
        val more = openMore()
        more.waitForMenu(listOf("Mpower Fitness Austin", "Reviews", "My schedule", "Store", "Support", "Sign out"))
        val list = more.findViewById<RecyclerView>(ViewIds.moreRecyclerView)
        // The last child is "Sign out", which opens a confirmation dialog; the positive button
        // confirms it.
        list.getChildAt(list.childCount - 1).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        more.waitForMenu(listOf("Sign in", "Reviews", "My schedule", "Store", "Support"))
        // Signing out removes the stored token as well as the session's logged-in state.
        assertNull(tokenStore.loadToken())
        assertFalse(LoginSession.isLoggedIn())
        assertEquals(View.GONE, more.findViewById<View>(ViewIds.moreUserInformation).visibility)
    }
}
