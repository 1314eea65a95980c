/*
 * Maps a Rating into a Review, building its identity, staff and user parts from the rating's own
 * fields. Every field the rating lacks is filled with an empty string or false. The JvmName
 * annotation makes Java callers see this function on class RatingMappingKt rather than the default
 * RatingMappingKtKt.
 */
@file:JvmName("RatingMappingKt")

package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.ClientIdentityDomain
import com.weldaza.fma.shared.domain.ClientProfile
import com.weldaza.fma.shared.domain.Review
import com.weldaza.fma.shared.domain.ReviewType
import com.weldaza.fma.shared.domain.ResponseState
import com.weldaza.fma.shared.domain.UserItem
import com.galrelor.domain.Rating

fun Rating.toDomain(): Review {

    val reviewText = this.reviewText ?: ""
    val reviewResponse: ResponseState = this.reviewResponse?.let { response ->
        ResponseState.Responded(
            reviewResponse = response.toDomain()
        )
    } ?: ResponseState.NoResponse

    // Only the site and location ids come from the rating; client id and email are left blank.
    val clientIdentityDomain = ClientIdentityDomain(
        siteId = this.siteId,
        locationId = this.locationId,
        masterLocationId = this.masterLocationId,
        clientId = "",
        email = ""
    )

    val clientProfile = ClientProfile(
        id = this.staffId,
        name = this.staffName ?: "",
        avatar = "",
        phone = "",
        notYetAllowedSlot = "",
        isEnrolledInRequest = false
    )

    // The rating's image URL goes into imgUrl, while imageUrl and thumbnailUrl stay blank.
    val userItem = UserItem(
        id = userId,
        siteId = "",
        firstName = userFirstName ?: "",
        lastName = userLastName ?: "",
        email = "",
        imageUrl = "",
        thumbnailUrl = "",
        userId = "",
        phone = "",
        userName = "",
        isNative = false,
        siteName = "",
        imgUrl = this.userImageUrl ?: ""
    )

    return Review(
        id = this.id,
        rating = this.rating,
        reviewType = ReviewType.fromId(this.reviewTypeId),
        reviewText = reviewText,
        reviewResponse = reviewResponse,
        dateRated = this.createdDate,
        upVotes = this.upVotes,
        downVotes = this.downVotes,
        identity = clientIdentityDomain,
        staff = clientProfile,
        user = userItem,
        visitId = this.visitId,
        visitName = this.visitName ?: ""
    )
}
