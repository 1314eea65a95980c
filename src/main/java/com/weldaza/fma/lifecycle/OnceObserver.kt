package com.weldaza.fma.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CancellableContinuation

/**
 * An [Observer] which
 * 1. Ignores the first two changes where the value is the initial value.
 * 2. Automatically unregisters once a single value has been received.
 * 3. Resumes a [CancellableContinuation] with the new value.
 * 4. Passes the new value along to a delegate [Observer] with the current value.
 */
class OnceObserver<T>(
    private val initial: T?,
    private val continuation: CancellableContinuation<T>,
    private val data: LiveData<T>,
    private val observer: Observer<T>,
    owner: LifecycleOwner,
) : Observer<T> {
    // Number of changes received so far; from the third one on, even the initial value is accepted.
    private var count = 0

    override fun onChanged(value: T) {
        // A value equal to initial is taken only on the third delivery: initial 5 then 5, 5, 5.
        if (value != initial || count > 1) {
            observer.onChanged(value)
            continuation.resume(value) { data.removeObserver(this) }
            // Removed at once so later changes cannot resume the continuation a second time.
            data.removeObserver(this)
        }
        count++
    }
}
