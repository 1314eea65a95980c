/*
 * Fetches the studio's referral type names as a JSON array of strings with a Volley GET and wraps
 * each name in a ReferralType.
 */
package com.weldaza.fma.feature.profile.domain.cleanup

import com.android.volley.Request
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.fma.network.api.request.awaitRequest
import com.weldaza.fma.network.api.request.siteUrl

/** The referral types ("referred by") of the selected studio (`api/sites/<siteId>/referraltypes`). */
class GetReferralTypesUseCase {
    /**
     * The list keeps the array's order and length, and an empty array gives an empty list.
     */
    suspend operator fun invoke(): List<ReferralType> =
        awaitRequest { listener, errorListener ->
            GsonRequest(Request.Method.GET, siteUrl("referraltypes"), Array<String>::class.java, listener, errorListener)
        }.map(::ReferralType)
}
