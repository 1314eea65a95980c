package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.shared.domain.ContractDomain
import com.weldaza.fma.feature.profile.presentation.state.PassItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each received [ContractDomain] to a [PassItem] and forwards the list to [collector].
 */
class MappedItemsCollector(
    private val collector: FlowCollector<List<PassItem>>,
) : FlowCollector<List<ContractDomain>> {
    /**
     * Each item is wrapped with false as the first argument, in source order. An empty list is
     * forwarded as an empty list.
     */
    override suspend fun emit(value: List<ContractDomain>) {
        collector.emit(value.map { PassItem(false, it) })
    }
}
