package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.Booking
import com.weldaza.fma.shared.domain.BookingStatus
import com.weldaza.fma.shared.domain.MembershipState
import com.weldaza.fma.feature.profile.domain.CancelParams

fun Booking.toCancelAppointmentParam(): CancelParams.AppointmentCancel {
    return CancelParams.AppointmentCancel(
        bookingId = this.bookingId,
        locationId = session.id.toString()
    )
}

fun Booking.toCancelClassParam(): CancelParams.ClassCancel {
    return CancelParams.ClassCancel(
        classId = session.id,
        clientServiceId = this.bookingId
    )
}

fun Booking.toCancelWaitlistParam(): CancelParams.WaitlistCancel {
    // Only a waitlist entry in the pending state can be cancelled
    val waitlist = ((status as? BookingStatus.WaitlistEntry ?: throw IllegalStateException())
        .waitlist.state as? MembershipState.WaitlistPending ?: throw IllegalStateException())
        .waitlist

    return CancelParams.WaitlistCancel(
        waitlistId = waitlist.id,
        locationId = session.id.toString()
    )
}
