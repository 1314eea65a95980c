/*
 * Adapts a collector of results so each plain value it receives is passed on wrapped as a success.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.FlowCollector

internal class ComposeResultCollector<in T : Any>(
    private val collector: FlowCollector<FunctionalResult<T>>
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(FunctionalResult.success(value))
    }
}
