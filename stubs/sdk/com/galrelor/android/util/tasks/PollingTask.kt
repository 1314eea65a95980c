// Stand-in for the maker's util SDK (not served by any registry): a request repeated until its answer is ready.
package com.galrelor.android.util.tasks

import android.os.Handler
import android.os.Looper
import com.galrelor.android.util.tasks.requests.CancellableRequest

/** Sends the request; [retry] sends it again after a delay, at most [maxAttempts] times in all. */
class PollingTask(private val delayMillis: Long = 500, private val maxAttempts: Int = 20) {
    private var request: (() -> CancellableRequest<*>)? = null
    private var attempts = 0

    fun setRequest(request: () -> CancellableRequest<*>) {
        this.request = request
    }

    fun start() {
        attempts++
        request?.invoke()
    }

    fun retry() {
        if (attempts < maxAttempts) Handler(Looper.getMainLooper()).postDelayed({ start() }, delayMillis)
    }
}
