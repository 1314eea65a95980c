/*
 * Drives SplashActivity through Robolectric against StubBackend, whose JSON data each test edits
 * before launch to choose a start-up branch. The branches are: studio choice, a single studio
 * picked by itself, a stored studio, a disabled user, an optional or a required update, an
 * unreachable server, and the Play Services notice. Each test launches with setup() and waits for
 * either the next started activity or the latest AlertDialog, then asserts on it. All tests but
 * the notice test write the notice's opt-out preference first, because without it the notice
 * dialog appears during start-up.
 */
package com.weldaza.fma.feature.splash

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.preference.PreferenceManager
import com.weldaza.fma.StubBackend
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.location.InitLocationActivity
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The start-up from the launcher against the stub back-end. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * The rule serves the back-end for each test, and its server and data are reachable through
     * this property.
     */
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Writes the same key that the notice's neutral button sets (checked at the end of the second
     * test). apply() updates the in-memory preferences at once, so the following launch already
     * reads true.
     */
    private fun skipPlayServicesNotice() = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()

    /**
     * setup() moves the activity through create, start and resume, and the built activity is
     * returned so a test can later check isFinishing.
     */
    private fun launch(intent: Intent = Intent(app, SplashActivity::class.java)) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    /**
     * Peeks without consuming, so waitUntil and the assertion that follows see the same intent; a
     * later launch in one test must first clear the queue.
     */
    private fun nextStarted(): Intent? = shadowOf(app).peekNextStartedActivity()

    @Test
    fun firstRunWithSeveralStudiosOpensTheStudioChoice() {
        skipPlayServicesNotice()
        launch()
        // Start-up answers come back from the back-end asynchronously, so the test waits for the
        // navigation before asserting.
        waitUntil { nextStarted() != null }
        assertEquals(InitLocationActivity::class.java.name, nextStarted()!!.component!!.className)
        // Besides navigating, start-up stores every studio the back-end lists, three in this data.
        assertEquals(3, CredentialsManager.getInstance(app).gyms.size)
    }

    @Test
    fun withoutPlayServicesTheNoticeIsShownUntilTheUserOptsOut() {
        // No opt-out is written here, so the notice is the first dialog.
        launch()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.gcm_disabled_notifications), shadowOf(notice).message.toString())
        // The neutral button is the opt-out. The following wait shows that start-up then goes on,
        // and the preference is read back as true.
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitUntil { nextStarted() != null }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", false))
    }

    @Test
    fun unreachableBackEndShowsTheLoadError() {
        skipPlayServicesNotice()
        // With the server stopped, the start-up requests fail, and the error dialog's title is
        // asserted.
        backend.server.stop()
        launch()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.dialog_load_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }

    @Test
    fun heldLocationPermissionReRegistersGeofences() {
        skipPlayServicesNotice()
        // Granting fine location before launch makes start-up send the geofence retry broadcast,
        // looked up among all broadcasts sent.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        launch()
        waitUntil { nextStarted() != null }
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == GeofenceRegistrationReceiver.ACTION_REGISTER_GEOFENCES_RETRY })
    }

    @Test
    fun storedStudioGoesStraightHomeWithTheLaunchExtras() {
        skipPlayServicesNotice()
        launch()
        waitUntil { nextStarted() != null }
        // The first launch only fills the stored studio list, and its started intent is cleared so
        // the second launch's intent is the one peeked.
        shadowOf(app).clearNextStartedActivities()
        val gymId = CredentialsManager.getInstance(app).gyms.first().id
        CredentialsManager.getInstance(app).setSelectedGymId(gymId)
        // Two extras ride on the launch intent: an owner id, which start-up copies into AppConfig,
        // and a message.
        launch(Intent(app, SplashActivity::class.java).putExtra("ownerId", "77")
            .putExtra("com.weldaza.fma.messaging.EXTRA_MESSAGE", "Class moved"))
        waitUntil { nextStarted() != null }
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("77", AppConfig.ownerId)
        // Home is built from the exact intent start-up sent, so the message extra forwarded there
        // is what the dialog shows.
        Robolectric.buildActivity(BottomNavigationActivity::class.java, nextStarted()).setup()
        assertEquals("home shows the notification's message", "Class moved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun singleStudioIsChosenByItselfAndHomeOpens() {
        skipPlayServicesNotice()
        // The gyms array is replaced by one holding only the second studio (Gson's add overwrites
        // the member). That single studio gets selected without a prompt, and its id is the "102"
        // asserted.
        val gyms = backend.server.data().getAsJsonArray("gyms")
        backend.server.data().add("gyms", JsonArray().apply { add(gyms[1]) })
        launch()
        waitUntil { nextStarted() != null }
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("102", CredentialsManager.getInstance(app).getSelectedGymId())
    }

    @Test
    fun disabledUserIsToldAndTheAppCloses() {
        skipPlayServicesNotice()
        // With userEnabled false, start-up shows the no-gyms dialog, and its positive button
        // finishes the activity.
        backend.server.data().addProperty("userEnabled", false)
        val activity = launch()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.dialog_no_gyms_title), shadowOf(dialog).title.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun availableUpdateIsOfferedAndTheStartGoesOn() {
        skipPlayServicesNotice()
        // Advertising a latest version makes the optional update dialog appear; the negative
        // button declines, and start-up then opens the studio choice as in the first test.
        backend.server.data().addProperty("latestVersion", "5.1.0")
        launch()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.dialog_update_available_message), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { nextStarted() != null }
        assertEquals(InitLocationActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun requiredUpdateSendsToTheStore() {
        skipPlayServicesNotice()
        // A minimum version makes the update mandatory, so its positive button leads to the store.
        backend.server.data().addProperty("minimumVersion", "6.0.0")
        // Robolectric's package manager resolves nothing by default, so an activity is registered
        // for the store's view intent before launch; the test then compares only the intent's data
        // URI.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        launch()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { nextStarted() != null }
        assertEquals(store.data, nextStarted()!!.data)
    }
}
