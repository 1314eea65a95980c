// Stands in for the New Relic Android agent's com.newrelic.agent.android.api.v2.TraceFieldInterface (the agent is not served here).
// Java, so that implementers may declare the trace parameter nullable or not.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

/** A class that the agent hands its current trace to. */
public interface TraceFieldInterface {
    void _nr_setTrace(Trace trace);
}
