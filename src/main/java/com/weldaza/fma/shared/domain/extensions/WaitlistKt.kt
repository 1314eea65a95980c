package com.weldaza.fma.shared.domain.extensions

import com.weldaza.fma.shared.domain.Booking
import com.weldaza.fma.shared.domain.BookingStatus
import com.weldaza.fma.shared.domain.MembershipState

internal val Booking.isWaitlisted: Boolean
    get()
    {
        val entry = bookingStatus as? BookingStatus.WaitlistEntry ?: throw IllegalStateException()
        return entry.membership.membershipState is MembershipState.WaitlistPending
    }
