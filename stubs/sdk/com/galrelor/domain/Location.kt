// Stands in for the maker's connect SDK model com.galrelor.domain.Location (not served by any registry).
package com.galrelor.domain

/** A location (studio) of a site, as the connect location service lists them. */
class Location(
    var id: Int = 0,
    var siteId: Int = 0,
    var name: String? = null,
    var timezoneId: String? = null,
)
