package com.weldaza.fma.model

/** Answer of the check-user call: global settings, whether the partner user may use the API, and update advice. */
class CheckUserResult(
    val wapGlobalSettings: WapGlobalSettings? = null,
    val isUserEnabled: Boolean = false,
    val isUpdateAvailable: Boolean = false,
    val isUpdateRequired: Boolean = false
) {
    /** Whether the partner user may use the API, under the site mapper's name. */
    val isActive: Boolean get() = isUserEnabled

    /** The update advice as a version status: "obsolete" (update required), "deprecated" (update available) or "active". */
    val version: String get() = if (isUpdateRequired) "obsolete" else if (isUpdateAvailable) "deprecated" else "active"

    /** The global settings, under the site mapper's name. */
    val settings: WapGlobalSettings? get() = wapGlobalSettings
}
