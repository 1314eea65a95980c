package com.weldaza.fma.pos

import android.app.Activity
import timber.log.Timber

/**
 * Records the app's analytics events. No analytics service can be had here: events go to the log.
 */
class AnalyticsTracker private constructor() {

    fun trackEvent(name: String) {
        Timber.tag(TAG).d("event %s", name)
    }

    companion object {
        private const val TAG = "Analytics"
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun trackActivity(activity: Activity) {
            Timber.tag(TAG).d("activity %s", activity.javaClass.simpleName)
        }
    }
}
