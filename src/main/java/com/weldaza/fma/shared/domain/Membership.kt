package com.weldaza.fma.shared.domain

/** The client's place on a class's waitlist. */
class Membership(val membershipState: MembershipState)

/** Whether a waitlist place still waits for a spot in the class. */
sealed class MembershipState {
    object None : MembershipState()

    object WaitlistPending : MembershipState()
}
