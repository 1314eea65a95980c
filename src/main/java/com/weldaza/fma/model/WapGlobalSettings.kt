package com.weldaza.fma.model

/** The brand-wide app settings sent with the check-user answer. */
class WapGlobalSettings(
    val deferAddUser: Boolean? = null,
    val showSignedInVisitsOnly: Boolean? = null,
    val showVisitClassCount: Boolean? = null,
    val hideFacebookLogin: Boolean? = null,
    val hideAppleLogin: Boolean? = null,
    val hideGoogleLogin: Boolean? = null,
    val videoTab: String? = null
) {
    companion object {
        const val VIDEO_TAB_ALL_VALUE = "all"
        const val VIDEO_TAB_DISABLED_VALUE = "disabled"

        /** Settings used when the back-end sends none. */
        @JvmField
        val DEFAULT = WapGlobalSettings()
    }
}
