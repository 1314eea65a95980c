/*
 * Runs the first-run studio choice, starting from the splash screen and using the stub back-end's
 * studios. openStudioChoice starts the splash and builds the studio-choice activity from the
 * intent the splash starts. choose picks a label in one spinner once the asynchronously loaded
 * items include it. The test walks Country, then State, and checks that saving stays disabled
 * until a studio is set. It then checks that saving opens home with studio 102 stored.
 */
package com.weldaza.fma.feature.location

import android.widget.Button
import androidx.preference.PreferenceManager
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.views.widgets.SmartSpinner
import com.weldaza.fma.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The first run's studio choice, Country -> State -> Studio, from the studios that the start-up loaded. */
@RunWith(RobolectricTestRunner::class)
class LocationPickerFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openStudioChoice(): InitLocationActivity {
        // Stored before the splash is built, so that it is in place when the splash starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        // InitLocationActivity is built from whatever intent the splash started; the intent's
        // target is not checked here.
        return Robolectric.buildActivity(InitLocationActivity::class.java, intent).setup().get()
    }

    private fun InitLocationActivity.choose(spinnerId: Int, label: String) {
        val spinner = findViewById<SmartSpinner>(spinnerId)
        // Waits for the label to appear, since items arrive after loading; this way first below
        // cannot miss it.
        waitUntil { (0 until spinner.count).any { spinner.getItemAtPosition(it).toString() == label } }
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == label })
        // Returns only once the spinner reports the label as selected, so the next step starts
        // from a settled choice.
        waitUntil { spinner.selectedItem.toString() == label }
    }

    @Test
    fun choosingAStudioLoadsItAndOpensHome() {
        val activity = openStudioChoice()
        val save = activity.findViewById<Button>(ViewIds.saveLocation)
        // Saving starts disabled, before any studio is chosen.
        assertFalse(save.isEnabled)
        activity.choose(ViewIds.country, "US")
        activity.choose(ViewIds.state, "Texas")
        // the only studio in Texas is chosen by itself
        waitUntil { save.isEnabled }
        save.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The Texas studio's id, 102, is the one stored as selected.
        assertEquals("102", CredentialsManager.getInstance(app).getSelectedGymId())
    }
}
