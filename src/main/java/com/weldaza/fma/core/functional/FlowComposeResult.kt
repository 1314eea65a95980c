package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * The catch comes after the wrapping, so an upstream failure becomes a single final error result
 * and the flow then completes. Exceptions thrown downstream of catch still propagate.
 */
fun <T : Any> Flow<T>.composeWithResult(): Flow<FunctionalResult<T>> =
    ComposeResultFlow(this)
        .catch { emit(FunctionalResult.error(it)) }

/** [flow]'s values as results, a failure ending it as an error result. */
@JvmName("composeWithResultOf")
fun <T : Any> composeWithResult(flow: Flow<T>): Flow<FunctionalResult<T>> = flow.composeWithResult()
