/*
 * Builds the category list for the selected location by combining the repository's categories with
 * a contract check and the gym settings. Invoke looks up the selected location, the contract flag
 * and the service-category filter, then pipes every list that GetCategories emits through two
 * wrapper flows. The first wrapper appends the autopay entry when contracts exist. The second
 * drops category items whose ids are not in the filter. Each wrapper builds a fresh collector on
 * every collect, so the transforms run again for each emission.
 */
package com.weldaza.fma.feature.buy.interactor

import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.model.CategoryRequest
import com.weldaza.fma.feature.buy.domain.interactor.model.CategoriesParams
import com.weldaza.fma.feature.buy.domain.interactor.model.HasContractsParams
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class GetCategoriesWithContracts(
    private val getSelectedLocation: GetSelectedLocation,
    private val getCategories: GetCategories,
    private val getHasContracts: GetHasContracts,
    private val getGymSettings: GetGymSettings
) : UseCase<CategoriesParams, List<PosCategoryState>> {
    override fun invoke(params: CategoriesParams?): Flow<List<PosCategoryState>> = flow {
        // A null params means no forced refresh rather than a failure, unlike GetCategories, which
        // throws on null.
        val forceRefresh = params?.forceRefresh ?: false
        val selectedLocation = getSelectedLocation.asSuspending()
        val hasContractsParams =
            HasContractsParams(selectedLocation.id, selectedLocation.siteId, forceRefresh)
        val categoryRequest =
            CategoryRequest(selectedLocation.id, forceRefresh)

        // Both lookups are suspended on once per collection, before any category is emitted, so
        // their results stay fixed for every list the category flow later emits.
        val hasContracts = getHasContracts(hasContractsParams)
        val gymSettings = getGymSettings()
        val serviceCategoryIds: Array<String>? = gymSettings.serviceCategoriesIdsFilter
        val categoriesFlow = getCategories(categoryRequest)

        // Appending runs before filtering, and collecting into this forwards each transformed list
        // to the outer flow builder's collector.
        return@flow categoriesFlow.addDefaultItemFlow(hasContracts)
            .filterServiceCategoryFlow(serviceCategoryIds)
            .collect(this)
    }

    private fun Flow<List<PosCategoryState>>.addDefaultItemFlow(hasContracts: Boolean): Flow<List<PosCategoryState>> =
        AddDefaultItemFlow(this, hasContracts)

    /**
     * Wraps the source flow so that every emitted list passes through AddDefaultItemCollector
     * before it reaches the downstream collector.
     */
    private class AddDefaultItemFlow(
        private val source: Flow<List<PosCategoryState>>,
        private val hasContracts: Boolean
    ) : Flow<List<PosCategoryState>> {
        override suspend fun collect(collector: FlowCollector<List<PosCategoryState>>) {
            val defaultCollector =
                AddDefaultItemCollector(collector, hasContracts)
            return source.collect(defaultCollector)
        }

        private class AddDefaultItemCollector(
            private val collector: FlowCollector<List<PosCategoryState>>,
            private val hasContracts: Boolean
        ) : FlowCollector<List<PosCategoryState>> {
            /**
             * Example: with hasContracts true, [A, B] becomes [A, B, PosAutopayCategory]; + builds
             * a new list, so the upstream list is left unchanged.
             */
            override suspend fun emit(value: List<PosCategoryState>) {
                val transformed =
                    if (hasContracts) {
                        value + listOf(PosCategoryState.PosAutopayCategory)
                    } else {
                        value
                    }
                collector.emit(transformed)
            }
        }
    }

    private fun Flow<List<PosCategoryState>>.filterServiceCategoryFlow(serviceCategoryIds: Array<String>?): Flow<List<PosCategoryState>> =
        ServiceCategoryFilterFlow(this, serviceCategoryIds)

    /**
     * Wraps the source flow so that every emitted list is filtered by the gym's service-category
     * ids before it reaches the downstream collector.
     */
    private class ServiceCategoryFilterFlow(
        private val source: Flow<List<PosCategoryState>>,
        private val serviceCategoryIds: Array<String>?
    ) : Flow<List<PosCategoryState>> {
        override suspend fun collect(collector: FlowCollector<List<PosCategoryState>>) {
            val filterCollector =
                ServiceCategoryFilterCollector(collector, serviceCategoryIds)
            return source.collect(filterCollector)
        }

        private class ServiceCategoryFilterCollector(
            private val collector: FlowCollector<List<PosCategoryState>>,
            private val serviceCategoryIds: Array<String>?
        ) : FlowCollector<List<PosCategoryState>> {
            override suspend fun emit(value: List<PosCategoryState>) {
                //If category filter IDs are not set, return all categories
                val transformed = if (serviceCategoryIds.isNullOrEmpty()) {
                    value
                } else {
                    // Non-item states always pass through; an item stays only if some filter id
                    // parsed as Long equals its id. For example, the filter ["12","40"] keeps item
                    // 40 and drops item 7. A non-numeric filter id makes toLong throw
                    // NumberFormatException.
                    value.filter {
                        it !is PosCategoryState.PosCategoryItem ||
                        serviceCategoryIds.any { id -> id.toLong() == it.id }
                    }
                }
                collector.emit(transformed)
            }
        }
    }
}
