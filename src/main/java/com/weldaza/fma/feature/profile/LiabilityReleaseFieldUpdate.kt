package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.cleanup.ProfileDetail
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class LiabilityReleaseFieldUpdate(private val value: ProfileDetail) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(liabilityRelease = FormField.Value(value))
}
