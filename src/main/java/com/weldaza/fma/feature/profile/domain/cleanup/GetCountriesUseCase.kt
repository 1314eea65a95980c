/*
 * Asks the account session for the country list with a filter on the name field and caching mode
 * Enabled.
 */
package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.CountryField
import com.weldaza.fma.core.domain.filter.CountryFilter
import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.core.domain.repository.CacheMode

/** The countries a profile may name, by name. */
class GetCountriesUseCase(private val accountSession: AccountSession) {
    suspend operator fun invoke(): List<Country> =
        accountSession.fetchCountries(CountryFilter(listOf(CountryField.NAME to true)), CacheMode.Enabled)
}
