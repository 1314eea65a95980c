/*
 * Builds a domain Site from a check-user response, using the site id the caller passes.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.base.domain.Site
import com.weldaza.fma.base.domain.VersionStatus
import com.weldaza.fma.core.data.remote.model.CheckUserResponse
import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.shared.domain.LocationSummary

fun CheckUserResponse.toDomain(siteId: Int) = Site(
    id = siteId,
    isActive = this.isActive,
    versionStatus = when (version) {
        "obsolete" -> VersionStatus.VERSION_OBSOLETE
        "deprecated" -> VersionStatus.VERSION_DEPRECATED
        else -> VersionStatus.VERSION_ACTIVE
    },
    summary = settings?.toSettings(siteId) ?: LocationSummary(id = siteId)
)

private fun WapGlobalSettings.toSettings(siteId: Int) = toDomain(siteId)
