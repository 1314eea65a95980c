// Stands in for the maker's connect SDK model com.galrelor.domain.UserSite (not served by any registry).
package com.galrelor.domain

/** A site that a connect user is linked to, with the user's client id at that site (null until one exists). */
class UserSite(
    val siteId: Int = 0,
    val siteClientId: String? = null,
    val id: Int = 0,
    val siteName: String? = null,
)
