package com.weldaza.fma.core.functional

class SuspendComposeResult {
    companion object {
        suspend operator fun <T : Any> invoke(block: suspend () -> T): FunctionalResult<T> =
            try {
                FunctionalResult.success(block())
            } catch (t: Throwable) {
                FunctionalResult.error(t)
            }
    }
}
