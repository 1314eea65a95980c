package com.weldaza.fma.config

import com.weldaza.fma.Application
import com.weldaza.mpowerfitnessstudio.R

/**
 * The app's settings: the studio back-end's base URL, from which every base URL that the app builds is
 * derived, the brand's site id, and the owner id that a launch link may carry.
 */
object AppConfig {
    /** Base URL of the studio back-end (ends with '/'); set at start from `R.string.backend_base_url`. */
    @JvmStatic
    var environment: String = ""

    /** Owner id handed to the app by a launch link; null until one arrives. */
    @JvmStatic
    var ownerId: String? = null

    /** Site id of the brand's studios. */
    @JvmStatic
    fun getSiteId(): String = Application.getInstance().getString(R.string.site_id)
}
