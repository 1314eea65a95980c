package com.weldaza.fma.shared.domain

/** A site that the user is linked to (its ids, name and the user's client id there), or its owner as a cached location names them. */
data class SiteSummary(
    val id: Int = 0,
    val siteId: Int = 0,
    val siteName: String? = null,
    val siteClientId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val imageSrc: String? = null,
    val organizationName: String? = null
)
