/*
 * A reusable function object that reads the email form field from a ProfileFields.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields

object EmailFieldSelector : (ProfileFields) -> FormField<String> by ProfileFields::email
