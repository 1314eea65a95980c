package com.weldaza.fma.base.domain

import com.weldaza.fma.shared.domain.LocationSummary

/** A site as the check-user call describes it: whether it is active, its app version advice and its settings. */
data class Site(val id: Int, val isActive: Boolean, val versionStatus: VersionStatus, val summary: LocationSummary)

/** Whether the app's version is current, still served but outdated, or no longer served. */
enum class VersionStatus { VERSION_ACTIVE, VERSION_DEPRECATED, VERSION_OBSOLETE }
