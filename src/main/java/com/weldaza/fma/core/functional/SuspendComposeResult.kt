/*
 * Runs a suspending block and returns its value as a success, or any thrown error as a failure.
 * Cancellation is rethrown so it still propagates.
 */
package com.weldaza.fma.core.functional

import kotlin.coroutines.cancellation.CancellationException

class SuspendComposeResult {
    companion object {
        suspend operator fun <T : Any> invoke(block: suspend () -> T): FunctionalResult<T> =
            try {
                FunctionalResult.success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                FunctionalResult.error(t)
            }
    }
}
