// Stands in for the maker's connect SDK entry point app.connect.session.auth.services.remote.ReviewsService (not served
// by any registry). The one ReviewsService: the copies in sdk.core.api.session.remote.service, api.client.core.session.services.reviews,
// shared.mobile.android.feature.reviews.service (aliases) and shared.core.data.services.locations.store (forwarder) lead here.
package app.connect.session.auth.services.remote

import android.app.Activity
import com.galrelor.connect.utils.ApiCallUtils
import com.galrelor.connect.utils.Endpoint

/** The connect SDK's services: tokens, users, site locations and ratings, all sharing the one LoginSession. */
class ReviewsService private constructor() {
    private val tokenService = TokenService()
    private val userService = UserService()
    private val locationService = LocationService()
    private val ratingService = RatingService()
    private val billingService = BillingService()

    fun getTokenService(): TokenService = tokenService

    /** The token service, under the name the studio picker uses. */
    fun tokenRequests(): TokenService = tokenService

    fun getUserService(): UserService = userService

    fun getLocationService(): LocationService = locationService

    fun getRatingService(): RatingService = ratingService

    fun getBillingService(): BillingService = billingService

    private val classService = ClassService()

    fun getClassService(): ClassService = classService

    private val appointmentService = AppointmentService()
    private val visitService = VisitService(classService)

    fun getAppointmentService(): AppointmentService = appointmentService

    fun getVisitService(): VisitService = visitService

    /** The endpoints that the services call. */
    fun getConfiguration(): Endpoint = ApiCallUtils.getEndpoint()

    companion object {
        private val instance = ReviewsService()

        @JvmStatic
        fun getInstance(): ReviewsService = instance

        /** Told the activity in front (null when none); the SDK shows its review prompts over it, which the stand-in does not. */
        @JvmStatic
        fun setCurrentActivity(activity: Activity?) {}
    }
}
