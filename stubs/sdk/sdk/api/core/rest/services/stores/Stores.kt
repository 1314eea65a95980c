// Stands in for the maker's SDK classes sdk.api.core.rest.services.stores.ReviewsService and WorkoutStore (not served by
// any registry): Java callers reach the one connect ReviewsService and WorkoutStore through them.
package sdk.api.core.rest.services.stores

import com.galrelor.domain.WorldRegionCountry
import app.connect.session.auth.services.remote.ReviewsService as ConnectReviewsService
import app.connect.session.auth.services.remote.WorkoutStore as ConnectWorkoutStore

/** Hands out the one connect ReviewsService. */
class ReviewsService private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): ConnectReviewsService = ConnectReviewsService.getInstance()
    }
}

/** Hands out the one connect WorkoutStore. */
class WorkoutStore private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): ConnectWorkoutStore = ConnectWorkoutStore.getInstance()

        @JvmStatic
        fun getDefaultRegionId(countries: List<WorldRegionCountry>): Int = ConnectWorkoutStore.getDefaultRegionId(countries)
    }
}
