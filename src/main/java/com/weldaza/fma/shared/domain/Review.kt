package com.weldaza.fma.shared.domain

import java.io.Serializable

/** A member's review of a visit at a location, with the studio's response and the votes it got. */
class Review(
    val id: Int,
    val rating: Int,
    val reviewType: ReviewType,
    val reviewText: String,
    val reviewResponse: ResponseState,
    val dateRated: String?,
    val upVotes: Int,
    val downVotes: Int,
    val identity: ClientIdentityDomain,
    val staff: ClientProfile,
    val user: UserItem,
    val visitId: Long,
    val visitName: String
) : Serializable

/** What kind of visit a review is about, by its id at the back-end. */
enum class ReviewType(val id: Int) {
    CLASS(1), APPOINTMENT(2), ENROLLMENT(3);

    companion object {
        /** The type with [id]; a class for an id that the app does not know. */
        @JvmStatic
        fun fromId(id: Int): ReviewType = values().firstOrNull { it.id == id } ?: CLASS
    }
}

/** Whether the studio answered a review. */
sealed class ResponseState : Serializable {
    class Responded(val reviewResponse: ReviewResponseItem) : ResponseState()
    object NoResponse : ResponseState()
}

/** The studio's answer to a review. */
class ReviewResponseItem(
    val id: Int,
    val reviewId: Int,
    val responseText: String,
    val dateResponded: String?,
    val isDeleted: Boolean
) : Serializable

/** Where a client belongs: site, location and master location, with the client's id and email there (and, for the user's own identity record, its index, update time and display name). */
class ClientIdentityDomain(
    val siteId: Int,
    val locationId: Int,
    val masterLocationId: Int,
    val clientId: String,
    val email: String,
    val clientIndex: Int = 0,
    val updatedAt: String = "",
    val displayName: String = ""
) : Serializable {
    constructor(id: String, clientIndex: Int, updatedAt: String, displayName: String, email: String) :
        this(0, 0, 0, id, email, clientIndex, updatedAt, displayName)
}

/** A staff member or client as a visit shows them. */
class ClientProfile(
    val id: Long,
    val name: String,
    val avatar: String,
    val phone: String,
    val notYetAllowedSlot: String,
    val isEnrolledInRequest: Boolean
) : Serializable

/** A user of the connect service as a review shows them. */
class UserItem(
    val id: Int,
    val siteId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val imageUrl: String,
    val thumbnailUrl: String,
    val userId: String,
    val phone: String,
    val userName: String,
    val isNative: Boolean,
    val siteName: String,
    val imgUrl: String
) : Serializable

/** A past visit that the member can review. */
class ClientVisitDomain(
    val id: Long,
    val name: String,
    val subtitle: String,
    val description: String,
    val visitType: Int,
    val code: String = "",
    val locationId: Long = 0
) : Serializable
