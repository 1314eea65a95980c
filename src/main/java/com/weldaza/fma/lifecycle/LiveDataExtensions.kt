package com.weldaza.fma.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Suspends until this [LiveData] delivers a value other than its current one, passes it to
 * [observer] and returns it.
 */
private suspend fun <T> LiveData<T>.await(observer: Observer<T>, owner: LifecycleOwner) =
    suspendCancellableCoroutine<T> { cancellableContinuation ->
        val onceObserver = OnceObserver(value, cancellableContinuation, this, observer, owner)
        observe(owner, onceObserver)
        // A timeout cancels this, removing the observer.
        cancellableContinuation.invokeOnCancellation { removeObserver(onceObserver) }
    }

/**
 * Waits for the first value that is different from the current value.
 *
 * @param timeout how long to wait for a new value before [observer] receives the current value
 */
fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>,
    timeout: Duration = Duration.ofMillis(250),
) {
    // Runs in the owner's lifecycle scope; once the owner is destroyed nothing is delivered.
    lifecycleOwner.lifecycleScope.launch {
        val result = withTimeoutOrNull(timeout.toMillis()) {
            await(observer, lifecycleOwner)
        }
        // Null means no new value arrived in time, so observer gets the value current now.
        if (result == null) {
            observer.onChanged(value)
        }
    }
}
