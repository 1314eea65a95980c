/*
 * Copies the name, image source and organization name of a cached location into a SiteSummary
 * domain object.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CacheLocation
import com.weldaza.fma.shared.domain.SiteSummary

fun CacheLocation.toDomain() = SiteSummary(
    firstName = firstName,
    lastName = lastName,
    imageSrc = imageSrc,
    organizationName = organizationName
)
