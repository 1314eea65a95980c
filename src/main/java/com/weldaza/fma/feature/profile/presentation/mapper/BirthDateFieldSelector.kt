/*
 * A reusable function object that reads the birthDate form field, an Instant, from a
 * ProfileFields.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import java.time.Instant

object BirthDateFieldSelector : (ProfileFields) -> FormField<Instant> by ProfileFields::birthDate
