package com.weldaza.fma.core.domain

import com.galrelor.domain.ProgramType
import com.weldaza.fma.shared.domain.Membership
import com.weldaza.fma.shared.domain.MembershipState
import java.util.Date

/** A visit of the client on the profile schedule: a booked class or appointment ([programType]), or a place on a class's waitlist ([bookingId]: its id). */
class Booking(
    val bookingId: Long,
    val name: String,
    val startDate: Date,
    val site: Site,
    val session: Session,
    val bookingStatus: BookingStatus,
    val programType: ProgramType = ProgramType.APPOINTMENT
) {
    /** The appointment (or class) instance that the visit is for. */
    val appointmentId get() = session.id

    class Site(val id: Int)

    class Session(val id: Long)
}

/** Whether a visit is booked, or waiting for a place in its class. */
sealed class BookingStatus {
    object Booked : BookingStatus()

    class WaitlistEntry(
        val bookableClass: Booking.Session,
        val membership: Membership = Membership(MembershipState.WaitlistPending())
    ) : BookingStatus()
}
