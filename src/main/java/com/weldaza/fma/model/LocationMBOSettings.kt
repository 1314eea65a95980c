package com.weldaza.fma.model

/** A business site's settings: its master location and its country. */
class LocationMBOSettings(
    val masterLocationId: Int = 0,
    val studioCountryCode: String? = null
)
