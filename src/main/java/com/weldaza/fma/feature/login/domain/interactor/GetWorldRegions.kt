/*
 * Reads the country list from the AccountSession repository in two forms. invoke returns a Flow
 * that keeps observing, while fetchRegions suspends for a one-off result. Both build the same
 * filter on CountryField.NAME and map useCache() to either CacheMode.Enabled or null.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.CountryField
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.filter.CountryFilter
import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.core.domain.repository.CacheMode
import com.weldaza.fma.feature.login.params.GetCountriesParams
import kotlinx.coroutines.flow.Flow

/**
 * This use case retrieves the world regions as a list of [Country] items from the repository.
 */
class GetWorldRegions(private val worldRegionsRepository: AccountSession) :
    UseCase<GetCountriesParams, List<Country>> {

    /**
     * Observes the world regions, passing a cache mode when [GetCountriesParams.useCache] is set.
     */
    override fun invoke(params: GetCountriesParams?): Flow<List<Country>> {
        // fetchRegions falls back to default GetCountriesParams, but invoke has no default and
        // throws IllegalArgumentException when params is null.
        params ?: throw IllegalArgumentException()
        val filter = CountryFilter(listOf(CountryField.NAME to true))

        // When useCache() is false the cache mode passed is null rather than a disabled mode, so
        // the choice is left to the repository.
        val cacheMode = if (params.useCache()) {
            CacheMode.Enabled
        } else null

        return worldRegionsRepository.observeCountries(
            filter = filter,
            cacheMode = cacheMode
        )
    }

    suspend fun fetchRegions(params: GetCountriesParams = GetCountriesParams()): List<Country> {
        val filter = CountryFilter(listOf(CountryField.NAME to true))

        val cacheMode = if (params.useCache()) {
            CacheMode.Enabled
        } else null

        return worldRegionsRepository.fetchCountries(
            filter = filter,
            cacheMode = cacheMode
        )
    }

}
