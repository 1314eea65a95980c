// Stands in for the maker's connect SDK class network.api.core.data.services.client.ReviewsService (not served by any registry): Java callers reach
// the one app.connect.session.auth.services.remote.ReviewsService through it.
package network.api.core.data.services.client

import app.connect.session.auth.services.remote.ReviewsService as ConnectReviewsService

/** Hands out the one connect ReviewsService. */
class ReviewsService private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): ConnectReviewsService = ConnectReviewsService.getInstance()
    }
}
