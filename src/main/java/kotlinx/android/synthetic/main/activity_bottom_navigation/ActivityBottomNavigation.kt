/*
 * Typed shortcuts to the views of activity_bottom_navigation. Each property calls findViewById on
 * every read, so it is only usable after the activity's layout is set.
 */
package kotlinx.android.synthetic.main.activity_bottom_navigation

import android.app.Activity
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.mpowerfitnessstudio.R

/** The views of layout activity_bottom_navigation, under their ids. */
val Activity.bottom_navigation: BottomNavigationView get() = findViewById(R.id.bottom_navigation)

val Activity.nav_host_fragment: FragmentContainerView get() = findViewById(R.id.nav_host_fragment)
