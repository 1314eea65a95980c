// Stands in for the New Relic Android agent's com.newrelic.agent.android.background.ApplicationStateMonitor (the agent is not served here).
package com.newrelic.agent.android.background

/** Told when activities start and stop, so the agent can see the app go to the background; the stand-in reports nothing. */
class ApplicationStateMonitor private constructor() {

    /** An activity became visible. */
    fun activityStarted() {}

    /** An activity stopped being visible. */
    fun activityStopped() {}

    companion object {
        private val instance = ApplicationStateMonitor()

        @JvmStatic
        fun getInstance(): ApplicationStateMonitor = instance
    }
}
