package com.weldaza.fma

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.views.widgets.SelectionItem
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp`, with `-Dstudio=<id>` for a studio already chosen):
 * starts the stub back-end, then the app from its launcher, follows the start-up to the screen that it opens and prints
 * that screen's visible text.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Starts before the test and points AppConfig at the stub, so the app's first request already
     * goes there.
     */
    @get:Rule
    val backend = StubBackend()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // no Google Play services here: the notice about it is answered once
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
        // Only when -Dstudio is given; otherwise start-up runs with no studio chosen.
        System.getProperty("studio")?.let { CredentialsManager.getInstance(app).setSelectedGymId(it) }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Robolectric records the activity the splash starts instead of launching it, so the next
        // screen is built here by hand from the recorded intent.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(app).nextStartedActivity
        // Needs an explicit component in the intent; `!!` fails if there is none.
        val activityClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        val screen = Robolectric.buildActivity(activityClass, next).setup().get()
        // let the screen load what it shows
        val settled = System.currentTimeMillis() + 2_000
        // Always takes a fixed two seconds of looper time, well inside waitUntil's ten-second
        // limit.
        waitUntil { System.currentTimeMillis() > settled }
        println("== ${activityClass.simpleName}")
        print(screen.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        // Covers both GONE and INVISIBLE, and skips the whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Order matters. Spinner and BottomNavigationView are ViewGroups, so they must match
        // before the ViewGroup branch. A Spinner prints its items and the navigation bar its menu
        // titles instead of their child views.
        when (view) {
            is Spinner -> (0 until view.count).forEach { printItem(view.getItemAtPosition(it), indent) }
            is BottomNavigationView -> println("${indent}Tabs: " + (0 until view.menu.size()).joinToString(" | ") { view.menu.getItem(it).title })
            is TextView -> if (view.text.isNotBlank()) println("$indent${view.text}")
            is ViewGroup -> (0 until view.childCount).forEach { print(view.getChildAt(it), indent) }
        }
    }

    /**
     * A SelectionItem's children print two spaces further in, at any depth.
     */
    private fun printItem(item: Any?, indent: String) {
        println("$indent- $item")
        (item as? SelectionItem)?.children?.forEach { printItem(it, "$indent  ") }
    }
}
