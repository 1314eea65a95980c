/*
 * A reusable function object that reads the addressLine1 form field from a ProfileFields.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

object AddressLine1FieldSelector : (ProfileFields) -> FormField<String> by ProfileFields::addressLine1
