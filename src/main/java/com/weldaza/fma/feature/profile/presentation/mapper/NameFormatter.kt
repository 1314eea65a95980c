/*
 * Builds a display name by joining first and last name with a single space.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.data.remote.model.PersonName

val PersonName.fullName get() = "$firstName $lastName"
