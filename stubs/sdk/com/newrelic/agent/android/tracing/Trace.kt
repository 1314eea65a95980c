// Stands in for the New Relic Android agent's com.newrelic.agent.android.tracing.Trace (the agent is not served here).
package com.newrelic.agent.android.tracing

/** A performance trace of the agent; the stand-in records nothing. */
class Trace
