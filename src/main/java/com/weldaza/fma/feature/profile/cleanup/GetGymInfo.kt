package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.PromosGroup

/**
 * The selected studio as the More tab names it: its title, promotion groups and place in its business site.
 */
class GetGymInfo(private val credentialsManager: CredentialsManager) {

    /**
     * Without studio info: an empty title and no promotions, site 0 and site location -1.
     */
    operator fun invoke(): StudioProfile {
        val info = credentialsManager.gymInfo
        // The site id comes from the site location first, then from the site id text; text that is
        // not a number gives 0.
        return StudioProfile(
            contact = StudioContact(info?.name.orEmpty()),
            promosGroups = info?.promosGroups.orEmpty(),
            siteId = info?.siteLocation?.siteId ?: info?.getSiteid()?.toIntOrNull() ?: 0,
            siteLocationId = info?.siteLocation?.siteLocationId ?: -1
        )
    }

    /** The studio's profile. */
    class StudioProfile(
        val contact: StudioContact,
        val promosGroups: List<PromosGroup>,
        val siteId: Int,
        val siteLocationId: Int
    )

    /** The name under which the studio is shown. */
    class StudioContact(val title: String)
}
