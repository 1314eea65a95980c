/*
 * Provides helpers the video tests share. They open the app at the Video tab through the real
 * splash path and read or click on-screen text after forcing a phone-sized layout. openVideoTab
 * must run after the back-end's data has been edited, since start-up reads it. texts() lays the
 * window out before each read, so callers poll it to see asynchronous updates.
 */
package com.weldaza.fma.feature.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stub back-end's video data. */
val StubBackend.video: JsonObject get() = server.data().getAsJsonObject("video")

/**
 * Starts the app with [studio] already chosen, or else with the Brooklyn studio only (chosen by itself), opens home
 * and its Video tab.
 */
fun StubBackend.openVideoTab(studio: String? = null): BottomNavigationActivity {
    // The opt-out preference is written first, so the splash notice never appears.
    val app = RuntimeEnvironment.getApplication()
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
    // A given studio is stored as chosen and the studio list is left whole. Otherwise the list is
    // cut down to its first studio, which start-up then selects by itself.
    if (studio != null) CredentialsManager.getInstance(app).setSelectedGymId(studio)
    else server.data().add("gyms", JsonArray().apply { add(server.data().getAsJsonArray("gyms")[0]) })
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    waitUntil { shadowOf(app).peekNextStartedActivity() != null }
    // nextStartedActivity consumes the splash's forward intent and hands it to home, keeping its
    // extras.
    val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    // Setting the selected item switches home to the Video tab.
    home.findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.video_nav
    return home
}

/** The texts on screen, after a layout pass at phone size. */
fun BottomNavigationActivity.texts(): List<String> {
    val root = window.decorView
    // An exact 1080×1920 measure and layout makes RecyclerViews bind their rows, so those rows'
    // texts become readable.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
    fun collect(view: View): List<String> = when {
        // A parent that is not VISIBLE hides its whole subtree. Children are read in index order,
        // so the list follows view order, not screen position.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }
    return collect(root)
}

/** Waits until the screen shows all of [expected]. */
fun BottomNavigationActivity.waitForTexts(vararg expected: String) {
    // A timeout in waitUntil is swallowed so that the check below fails instead, naming the
    // missing texts and everything that was on screen.
    runCatching { waitUntil { texts().containsAll(expected.toList()) } }
    check(texts().containsAll(expected.toList())) { "missing ${expected.toList() - texts().toSet()} in ${texts()}" }
}

/** Clicks the visible view that shows [text]. */
fun BottomNavigationActivity.click(text: String) {
    // Called only for its layout pass, so freshly bound rows can be searched.
    texts()
    fun find(view: View): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    // Takes the first visible TextView, depth first, whose text equals the argument exactly; !!
    // throws if none matches.
    var target = find(window.decorView)!!
    // Climbs to the nearest ancestor with a click listener, since rows often handle the click
    // rather than the text.
    while (!target.hasOnClickListeners()) target = target.parent as View
    DebouncingOnClickListener.setDebounceEnabled(true)
    target.performClick()
}
