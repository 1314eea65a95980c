/*
 * ProfileFields transform setting referredBy in a copy, where a null ReferralType is still stored
 * as FormField.Value(null) rather than left unset.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

internal class ReferredByFieldUpdate(private val value: ReferralType?) : (ProfileFields) -> ProfileFields {
    override operator fun invoke(it: ProfileFields) = it.copy(referredBy = FormField.Value(value))
}
