// Stands in for the New Relic Android agent's com.newrelic.agent.android.instrumentation.Instrumented (the agent is not served here).
package com.newrelic.agent.android.instrumentation

/** Marks a class that the agent's build plugin has instrumented; no effect here. */
@Target(AnnotationTarget.CLASS)
annotation class Instrumented
