/*
 * Acts as a ProfileFields transform: invoking it returns a copy with country set to
 * FormField.Value of the held Country.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class CountryFieldUpdate(private val value: Country) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(country = FormField.Value(value))
}
