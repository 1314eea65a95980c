package com.weldaza.fma.pos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.location.InitLocationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity

/**
 * Opens the app's top-level screens: home, the studio choice, and the checkout.
 */
object ScreenLauncher {
    /** The checkout screen, given [args] (the class or enrollment to pay for under "POSServicesFragment.ARG_CLASS"). */
    @JvmStatic
    fun createCheckoutIntent(context: Context?, args: Bundle?): Intent =
        Intent(context, BuyActivity::class.java).putExtras(args ?: Bundle())

    /** Opens home as a new task, with [extras] (e.g. a visit to check in to) handed on. */
    @JvmStatic
    fun startHome(context: Context, extras: Bundle?) {
        val intent = Intent(context, BottomNavigationActivity::class.java)
        // Null extras add nothing.
        extras?.let { intent.putExtras(it) }
        // Clearing the task makes home the only screen, so back from home leaves the app.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Opens the studio choice as a new task. */
    @JvmStatic
    fun startLocationSelection(activity: Activity) {
        // Clears the task, so no earlier screen is left under the studio choice.
        activity.startActivity(
            Intent(activity, InitLocationActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** Opens the studio choice over the current screen, for a studio that the quick picker does not list. */
    @JvmStatic
    fun showLocationDialog(context: Context) {
        // No flags: the studio choice opens over the current screen, and back returns to it.
        context.startActivity(Intent(context, InitLocationActivity::class.java))
    }

    /** Goes on from the studio choice to home. */
    @JvmStatic
    fun openNextScreen(activity: Activity, extras: Bundle?) {
        startHome(activity, extras)
        // The studio choice is finished as well, once home has been started.
        activity.finish()
    }
}
