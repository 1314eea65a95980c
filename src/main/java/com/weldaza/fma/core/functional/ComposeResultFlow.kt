/*
 * Presents a plain flow as a flow of results: collecting it collects the source through
 * ComposeResultCollector, wrapping each value as a success, without catching failures.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ComposeResultFlow<T : Any>(private val flow: Flow<T>) : Flow<FunctionalResult<T>> {
    override suspend fun collect(collector: FlowCollector<FunctionalResult<T>>) {
        flow.collect(ComposeResultCollector(collector))
    }
}
