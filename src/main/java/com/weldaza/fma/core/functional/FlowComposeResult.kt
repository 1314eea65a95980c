package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

fun <T : Any> Flow<T>.composeWithResult(): Flow<FunctionalResult<T>> =
    ComposeResultFlow(this)
        .catch { emit(FunctionalResult.error(it)) }
