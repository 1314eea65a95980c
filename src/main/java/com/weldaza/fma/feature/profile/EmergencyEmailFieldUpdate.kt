/*
 * Function object that yields a copy of ProfileFields with emergencyEmail replaced by
 * FormField.Value of the captured string.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class EmergencyEmailFieldUpdate(private val value: String) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(emergencyEmail = FormField.Value(value))
}
