// Stands in for the maker's connect SDK model com.galrelor.domain.Rating (not served by any registry).
package com.galrelor.domain

/** A member's rating and review of a visit at a location, as the connect rating service lists them. */
class Rating(
    val id: Int = 0,
    val rating: Int = 0,
    val reviewTypeId: Int = 0,
    val reviewText: String? = null,
    val reviewResponse: ReviewResponse? = null,
    val createdDate: String? = null,
    val upVotes: Int = 0,
    val downVotes: Int = 0,
    val siteId: Int = 0,
    val locationId: Int = 0,
    val masterLocationId: Int = 0,
    val staffId: Long = 0,
    val staffName: String? = null,
    val userId: Int = 0,
    val userFirstName: String? = null,
    val userLastName: String? = null,
    val userImageUrl: String? = null,
    val visitId: Long = 0,
    val visitName: String? = null,
)

/** The studio's answer to a review. */
class ReviewResponse(
    val id: Int = 0,
    val reviewId: Int = 0,
    val responseText: String? = null,
    val dateRespondedDate: String? = null,
    val isDeleted: Boolean = false,
)
