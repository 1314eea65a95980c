// Stands in for the rating service of the maker's connect SDK (not served by any registry).
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.domain.Rating

/** The connect rating API: a location's reviews page by page, and the signed-in user's own reviews to edit or delete. */
class RatingService internal constructor() {

    /** Lists page [pageIndex] (from 0) of [pageSize] reviews of the location (`connect/locations/{id}/ratings`). */
    fun getLocationRatings(locationId: Int, pageIndex: Int, pageSize: Int, listener: Response.Listener<Array<Rating>>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "connect/locations/$locationId/ratings?page=$pageIndex&pageSize=$pageSize", null,
            LoginSession.bearer(), ::parseRatings, listener, errorListener).send()
    }

    /** Changes the user's own review (`PUT connect/ratings/{id}`); the listener gets it as saved. */
    fun updateRating(ratingId: Int, rating: Int, reviewText: String, listener: Response.Listener<Rating>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.PUT, "connect/ratings/$ratingId", mapOf("rating" to "$rating", "reviewText" to reviewText),
            LoginSession.bearer(), ::parseRating, listener, errorListener).send()
    }

    /** Saves the user's review of the visit at the location (`POST connect/ratings`); the listener gets it as saved. */
    fun addRating(visitId: Long, visitName: String, reviewTypeId: Int, locationId: Int, rating: Int, reviewText: String,
                  listener: Response.Listener<Rating>, errorListener: Response.ErrorListener) {
        val form = mapOf("visitId" to "$visitId", "visitName" to visitName, "reviewTypeId" to "$reviewTypeId",
            "locationId" to "$locationId", "rating" to "$rating", "reviewText" to reviewText)
        ConnectRequest(Request.Method.POST, "connect/ratings", form, LoginSession.bearer(), ::parseRating, listener, errorListener).send()
    }

    /** Deletes the user's own review (`DELETE connect/ratings/{id}`). */
    fun deleteRating(ratingId: Int, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.DELETE, "connect/ratings/$ratingId", null, LoginSession.bearer(), { null }, listener, errorListener).send()
    }

    private fun parseRatings(body: String): Array<Rating> = ConnectRequest.gson.fromJson(body, Array<Rating>::class.java)

    private fun parseRating(body: String): Rating = ConnectRequest.gson.fromJson(body, Rating::class.java)
}
