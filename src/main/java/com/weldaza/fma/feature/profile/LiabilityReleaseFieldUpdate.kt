/*
 * Transform on ProfileFields returning a copy whose liabilityRelease is FormField.Value of the
 * LiabilityReleaseStatus given at construction, leaving the other fields as they were.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class LiabilityReleaseFieldUpdate(private val value: LiabilityReleaseStatus) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(liabilityRelease = FormField.Value(value))
}
