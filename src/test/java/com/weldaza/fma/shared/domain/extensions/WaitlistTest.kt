package com.weldaza.fma.shared.domain.extensions

import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.shared.domain.Membership
import com.weldaza.fma.shared.domain.MembershipState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** A waitlist entry still waiting for a place is waitlisted; a normal booking is not (and no longer throws). */
class WaitlistTest {
    /**
     * One session is shared by the booking and its waitlist entries, so each entry names the
     * booking's own session.
     */
    private val session = Booking.Session(821925)

    private fun booking(status: BookingStatus) = Booking(7002, "Spin", Date(), Booking.Site(-99), session, status)

    @Test
    fun aWaitlistedBookingIsWaitlistedANormalOneIsNot() {
        assertTrue(booking(BookingStatus.WaitlistEntry(session)).isWaitlisted)
        assertFalse(booking(BookingStatus.Booked).isWaitlisted)
        // An entry holding a membership in state None is not waitlisted, whatever its status type.
        assertFalse(booking(BookingStatus.WaitlistEntry(session, Membership(MembershipState.None))).isWaitlisted)
    }
}
