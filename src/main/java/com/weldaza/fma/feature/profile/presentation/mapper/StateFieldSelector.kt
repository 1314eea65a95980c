/*
 * A reusable function object that reads the state form field, a StateProvince, from a
 * ProfileFields.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

object StateFieldSelector : (ProfileFields) -> FormField<StateProvince> by ProfileFields::state
