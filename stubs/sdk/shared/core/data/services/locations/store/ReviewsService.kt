// Stands in for the maker's connect SDK class shared.core.data.services.locations.store.ReviewsService (not served by any
// registry): Java callers reach the one app.connect.session.auth.services.remote.ReviewsService through it.
package shared.core.data.services.locations.store

import app.connect.session.auth.services.remote.ReviewsService as ConnectReviewsService

/** Hands out the one connect ReviewsService. */
class ReviewsService private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): ConnectReviewsService = ConnectReviewsService.getInstance()
    }
}
