/*
 * Runs onDebouncedClick at most once per second. The enabled flag is kept in the companion, so
 * every instance shares it: a click on any debounced view blocks all of them until the posted
 * runnable or an ON_STOP of the bound owner re-enables clicks.
 */
package com.weldaza.fma.feature.common.view

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.util.concurrent.TimeUnit

abstract class DebouncingOnClickListener : View.OnClickListener, LifecycleObserver {
    private var lifecycleOwner: LifecycleOwner? = null

    private fun bindLifecycleOwner(owner: LifecycleOwner?) {
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = owner
        owner?.lifecycle?.addObserver(this)
    }

    final override fun onClick(v: View) {
        // Each click rebinds to the view's lifecycle owner, detaching from the previous one first.
        bindLifecycleOwner(v.findViewTreeLifecycleOwner())

        if (enabled) {
            // The flag is cleared before the action runs, so repeat clicks inside the window are
            // dropped.
            enabled = false
            v.postDelayed(enableClicks, debounceMillis)
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun resetState() {
        enabled = true
    }

    companion object {
        private var enabled = true
        private val debounceMillis = TimeUnit.SECONDS.toMillis(1)
        // Re-enables clicks once the debounce delay has passed
        private val enableClicks = Runnable { enabled = true }

        fun setDebounceEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
