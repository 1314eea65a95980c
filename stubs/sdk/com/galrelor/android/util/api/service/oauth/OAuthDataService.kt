// Stands in for the maker's util SDK (not served by any registry): the data service of the calls that carry an API key.
package com.galrelor.android.util.api.service.oauth

import android.content.Context
import app.connect.session.auth.services.remote.ReviewsService
import com.galrelor.connect.utils.Endpoint
import common.network.http.auth.headers.provider.HeaderProvider

/** Holds the headers and endpoints of its calls, and the connect services it hands token work to. */
class OAuthDataService private constructor(private val headers: HeaderProvider, private val configuration: Endpoint) {
    private var delegate: ReviewsService? = null

    fun setDelegate(delegate: ReviewsService) {
        this.delegate = delegate
    }

    companion object {
        @JvmStatic
        fun getInstance(headers: HeaderProvider, configuration: Endpoint, context: Context) = OAuthDataService(headers, configuration)
    }
}
