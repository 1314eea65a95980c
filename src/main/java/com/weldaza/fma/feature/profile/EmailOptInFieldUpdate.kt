/*
 * Transforms ProfileFields by returning a copy whose emailOptIn holds the stored Boolean as
 * FormField.Value, with other fields unchanged.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class EmailOptInFieldUpdate(private val value: Boolean) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(emailOptIn = FormField.Value(value))
}
