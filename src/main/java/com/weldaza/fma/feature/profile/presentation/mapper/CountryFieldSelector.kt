/*
 * A reusable function object that reads the country form field, a Country, from a ProfileFields.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

object CountryFieldSelector : (ProfileFields) -> FormField<Country> by ProfileFields::country
