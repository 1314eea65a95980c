/*
 * Invoking this object on ProfileFields yields a copy whose state field is FormField.Value of the
 * StateProvince supplied at construction.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class StateFieldUpdate(private val value: StateProvince) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(state = FormField.Value(value))
}
