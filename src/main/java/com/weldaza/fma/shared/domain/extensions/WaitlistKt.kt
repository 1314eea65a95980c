/*
 * A booking counts as waitlisted only when its status is a waitlist entry whose membership state
 * is still WaitlistPending. Any other status gives false.
 */
package com.weldaza.fma.shared.domain.extensions

import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.shared.domain.MembershipState

internal val Booking.isWaitlisted: Boolean
    get()
    {
        val entry = bookingStatus as? BookingStatus.WaitlistEntry ?: return false
        return entry.membership.membershipState is MembershipState.WaitlistPending
    }
