package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.shared.domain.ContractDomain
import com.weldaza.fma.feature.profile.presentation.state.PassItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [ContractDomain] list of the source flow to a list of [PassItem]s.
 */
class MappedItemsFlow(
    private val source: Flow<List<ContractDomain>>,
) : Flow<List<PassItem>> {
    /**
     * Every collection starts a fresh collection of [source]. Nothing is cached, so the mapping
     * runs again for each emitted list.
     */
    override suspend fun collect(collector: FlowCollector<List<PassItem>>) {
        source.collect(MappedItemsCollector(collector))
    }
}
