/*
 * Function object over ProfileFields, where each call returns a copy whose gender field is
 * FormField.Value of the GenderOption fixed at construction.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class GenderFieldUpdate(private val value: GenderOption) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(gender = FormField.Value(value))
}
