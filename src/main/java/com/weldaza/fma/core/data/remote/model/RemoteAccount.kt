package com.weldaza.fma.core.data.remote.model

/** An error as the back-end answers it in a 4xx JSON body. */
class RemoteError(val error: String? = null, val message: String? = null)

/** A list answer of the back-end. */
class RemoteResponse<T>(val items: List<T>)

/** A visit or waitlist entry ([kind]) of the user for a class or appointment ([programTypeValue]) starting at [start]. */
class RemoteBooking(
    val id: Long?,
    val kind: String?,
    val siteId: Int,
    val name: String?,
    val programTypeValue: String?,
    val start: String?,
    val description: String? = null,
    val dateValue: String? = null,
    val startTimeValue: String? = null,
    val endTimeValue: String? = null,
    val clientIdentity: ClientIdentity? = null,
    val client: RemoteClient? = null,
    val isVirtual: Boolean? = null,
    val membership: RemoteMembership? = null,
    val item: RemoteItem? = null
)

/** The user's identity record as the back-end sends it. */
class ClientIdentity(
    val id: String? = null,
    val clientIndex: Int? = null,
    val updatedAt: String? = null,
    val displayName: String? = null,
    val email: String? = null
)
