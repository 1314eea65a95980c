package com.weldaza.fma.feature.more

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.navigation.MoreFragment
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app with the Austin studio already chosen and opens home on the More tab, once its menu shows [entry]. */
fun openMoreTab(entry: String): BottomNavigationActivity {
    val app = RuntimeEnvironment.getApplication()
    // With this preference set the splash screen skips its own page and moves straight on.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
    CredentialsManager.getInstance(app).setSelectedGymId("102")
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    // The splash starts home asynchronously; peeking leaves the intent in place for the next line
    // to take.
    waitUntil { shadowOf(app).peekNextStartedActivity() != null }
    val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    home.findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.more_nav
    waitUntil { home.menuRow(entry) != null }
    return home
}

/** The More menu's row that shows [title], laid out so that all rows exist. */
fun BottomNavigationActivity.menuRow(title: String): View? {
    val list = findViewById<RecyclerView>(ViewIds.moreRecyclerView) ?: return null
    // A RecyclerView creates row views only for the area it lays out; an exact 1080 by 4000 layout
    // is tall enough for every menu row to exist and be found by title.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    // Every row is taken to be a TextView; the cast throws otherwise.
    return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { (it as TextView).text == title }
}

/** Taps the More menu's [title] row and waits until the screen it opens is shown. */
fun BottomNavigationActivity.open(title: String, destination: Int): Fragment {
    menuRow(title)!!.performClick()
    waitUntil { Navigation.findNavController(this, ViewIds.nav_host_fragment).currentDestination?.id == destination }
    // The destination changes before the fragment swap completes, so this also waits until the
    // shown fragment is no longer the menu and has its view.
    waitUntil { shownFragment().let { it !is MoreFragment && it?.view != null } }
    return shownFragment()!!
}

private fun BottomNavigationActivity.shownFragment(): Fragment? =
    supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

/** The text of the screen's [id] view. */
fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()
