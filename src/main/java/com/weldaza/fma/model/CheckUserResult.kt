package com.weldaza.fma.model

/** Answer of the check-user call: global settings, whether the partner user may use the API, and update advice. */
class CheckUserResult(
    val wapGlobalSettings: WapGlobalSettings? = null,
    val isUserEnabled: Boolean = false,
    val isUpdateAvailable: Boolean = false,
    val isUpdateRequired: Boolean = false
)
