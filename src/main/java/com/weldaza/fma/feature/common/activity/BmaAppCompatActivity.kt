package com.weldaza.fma.feature.common.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.fma.pos.AnalyticsEventLogger
import com.weldaza.fma.common.ui.util.DrawableUtils
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import shared.mobile.android.feature.reviews.service.ReviewsService

/**
 * Base activity for the application.
 */
@Instrumented
abstract class BmaAppCompatActivity : AppCompatActivity(), TraceFieldInterface {

    override fun _nr_setTrace(trace: Trace?) {}

    /**
     * Every activity sees its resources through the DrawableUtils wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DrawableUtils.wrapContext(newBase))
    }

    override fun onStart() {
        // The monitor is notified before the framework callback runs.
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        // Set current activity context
        current = this
        ReviewsService.setCurrentActivity(this)
        // Track screen
        AnalyticsEventLogger.trackScreen(javaClass.simpleName)
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        super.onStop()
        // Remove the current activity context, unless another activity has started since
        if (current === this) {
            current = null
            ReviewsService.setCurrentActivity(null)
        }
    }

    /**
     * Shared across all subclasses; one activity at a time.
     */
    private companion object {
        /** The activity that started last and has not stopped. */
        var current: BmaAppCompatActivity? = null
    }
}
