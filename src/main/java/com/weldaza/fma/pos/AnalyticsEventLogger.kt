package com.weldaza.fma.pos

import android.os.Bundle
import timber.log.Timber

/**
 * Records screens and the events that carry parameters. No analytics service can be had here: they go to the log.
 */
class AnalyticsEventLogger private constructor() {

    /**
     * Both overloads only write to the debug log under the Analytics tag; null params print as
     * null.
     */
    fun logEvent(name: String, params: Bundle?) {
        Timber.tag(TAG).d("event %s %s", name, params)
    }

    fun logEvent(name: String, params: Map<String, String>) {
        Timber.tag(TAG).d("event %s %s", name, params)
    }

    companion object {
        private const val TAG = "Analytics"
        /**
         * One shared logger, built when the companion loads; getInstance always returns it.
         */
        private val instance = AnalyticsEventLogger()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun trackScreen(name: String) {
            Timber.tag(TAG).d("screen %s", name)
        }
    }
}
