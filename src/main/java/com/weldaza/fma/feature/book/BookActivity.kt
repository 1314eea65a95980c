package com.weldaza.fma.feature.book

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.weldaza.mpowerfitnessstudio.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

/** The Book screens on their own: the schedule tabs and what they open. */
@Instrumented
class BookActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Registers this screen with the shared activity start/stop count, so each call in onStart
     * must be paired with the call in onStop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book)
    }

    /**
     * Lets the monitor track whether the app is in the foreground.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    /**
     * Must mirror onStart so the running count returns to its previous value.
     */
    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    // Required by TraceFieldInterface; the trace is not kept here.
    override fun _nr_setTrace(trace: Trace?) {
    }

}
