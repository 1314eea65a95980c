/*
 * Hosts the bottom navigation bar and adjusts it from two view models. onCreate inflates the
 * layout and, on a fresh start only, shows a dialog for a message string passed in the launch
 * intent. onPostCreate binds the bar to the nav host's controller, then observes one LiveData to
 * show or collapse the bar and two settings results to drop the video and buy tabs. A failed
 * settings load drops that tab as well.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.core.domain.VideoTabDomain
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.pos.DialogHelper
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_bottom_navigation.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomNavigationActivity : BmaAppCompatActivity() {

    private val navigationViewModel: BottomNavigationViewModel by viewModel()
    /**
     * Its visibility starts as true, so the bar shows until setVisibility(false) is called.
     */
    private val visibilityViewModel: BottomNavigationVisibilityViewModel by viewModel()

    /**
     * Hides the video nav item when [shouldRemove] is true.
     */
    private fun removeVideoNavItem(shouldRemove: Boolean) {
        if (shouldRemove) {
            bottom_navigation.menu.removeItem(R.id.video_nav)
        }
    }

    /**
     * Removal lasts for this activity instance; a later false result never puts the item back.
     */
    private fun removeBuyNavItem(shouldRemove: Boolean) {
        if (shouldRemove) {
            bottom_navigation.menu.removeItem(R.id.buy_nav)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_navigation)
        // The server message that the app was launched with, from a notification
        if (savedInstanceState == null) {
            // The null-bundle check keeps the dialog from showing again when the activity is
            // recreated, such as after rotation.
            intent.getStringExtra("com.weldaza.fma.messaging.EXTRA_MESSAGE")?.let { DialogHelper(this).showMessageDialog(it, null) }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        bottom_navigation.setupWithNavController(nav_host_fragment.findNavController())
        // With a reselected listener set, tapping the current tab skips the item-selected path, so
        // nothing happens.
        bottom_navigation.setOnNavigationItemReselectedListener(NoOpReselectListener)
        // When you want bottom nav visible for a destination. call visibilityViewModel.setVisibility(true)
        visibilityViewModel.visibility.observe(this, Observer { visible ->
            bottom_navigation.apply { visibility = if (visible) View.VISIBLE else View.GONE }
        })

        navigationViewModel.globalSettingsLiveData.observe(this, Observer { result ->
            when (result) {
                is FunctionalResult.Success -> {
                    // The video tab stays only when videoTab is anything other than Disabled.
                    removeVideoNavItem(result.value.videoTab == VideoTabDomain.Disabled)
                }
                is FunctionalResult.Failure -> {
                    // On failure the tab is removed, the same as when it is disabled.
                    removeVideoNavItem(true)
                }
            }
        })

        navigationViewModel.gymSettingsLiveData.observe(this, Observer { result ->
            when (result) {
                is FunctionalResult.Success -> {
                    // enableBuyServicesTab false removes the buy tab; true leaves it in place.
                    removeBuyNavItem(!result.value.enableBuyServicesTab)
                }
                is FunctionalResult.Failure -> {
                    // On failure the buy tab is removed, the same as when it is disabled.
                    removeBuyNavItem(true)
                }
            }
        })
    }

    /**
     * A no-op listener for reselecting an already-selected menu item.
     */
    private object NoOpReselectListener : BottomNavigationView.OnNavigationItemReselectedListener {
        override fun onNavigationItemReselected(it: MenuItem) = Unit
    }
}
