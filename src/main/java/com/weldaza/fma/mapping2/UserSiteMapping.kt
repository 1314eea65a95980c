/*
 * Copies a user site's id, site id, site name and client id into a SiteSummary.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.SiteSummary
import com.galrelor.domain.UserSite

fun UserSite.toDomain(): SiteSummary {
    return SiteSummary(
        id = this.id,
        siteId = this.siteId,
        siteName = this.siteName,
        siteClientId = this.siteClientId
    )
}
