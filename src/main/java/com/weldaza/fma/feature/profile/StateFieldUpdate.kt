package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.ClientVisitDomain
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class StateFieldUpdate(private val value: ClientVisitDomain) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(state = FormField.Value(value))
}
