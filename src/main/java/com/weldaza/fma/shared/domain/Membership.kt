package com.weldaza.fma.shared.domain

import com.weldaza.fma.base.domain.Receipt

/** The client's membership of a class, and its place on the class's waitlist. */
class Membership(
    val membershipState: MembershipState,
    val id: Long = 0,
    val siteId: Long = 0,
    val confirmed: Boolean = false,
    val requiresUpdate: Boolean = false,
    val concurrency: Int = 0,
    val retailPrice: Float = 0f
)

/** Whether a waitlist place still waits for a spot in the class. */
sealed class MembershipState {
    object None : MembershipState()

    /** A waitlist place, with the [receipt] of its payment when one was made. */
    class WaitlistPending(val receipt: Receipt? = null) : MembershipState()
}
