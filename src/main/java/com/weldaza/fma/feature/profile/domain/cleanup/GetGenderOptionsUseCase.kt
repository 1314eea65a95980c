/*
 * Fetches the studio's gender names as a JSON array of strings with a Volley GET and wraps each
 * name in a GenderOption.
 */
package com.weldaza.fma.feature.profile.domain.cleanup

import com.android.volley.Request
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.fma.network.api.request.awaitRequest
import com.weldaza.fma.network.api.request.siteUrl

/** The gender options of the selected studio (`api/sites/<siteId>/genders`). */
class GetGenderOptionsUseCase {
    /**
     * The list keeps the array's order and length, and an empty array gives an empty list.
     */
    suspend operator fun invoke(): List<GenderOption> =
        awaitRequest { listener, errorListener ->
            GsonRequest(Request.Method.GET, siteUrl("genders"), Array<String>::class.java, listener, errorListener)
        }.map(::GenderOption)
}
