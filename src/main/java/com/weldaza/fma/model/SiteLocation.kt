package com.weldaza.fma.model

/** Where a studio sits in its business site: the site id and the site's location id (-1 when the site has several). */
class SiteLocation(
    val siteId: Int = 0,
    val siteLocationId: Int = -1
)
