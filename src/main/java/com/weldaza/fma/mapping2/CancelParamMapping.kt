/*
 * Builds the cancel request for an appointment, class or waitlist booking from the booking's own
 * id and its session id.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.feature.profile.domain.CancelParams

fun Booking.toCancelAppointmentParam(): CancelParams.AppointmentCancel {
    return CancelParams.AppointmentCancel(
        bookingId = this.bookingId,
        locationId = session.id.toString()
    )
}

/**
 * Here the session id goes in without conversion as classId, and the booking id is sent as
 * clientServiceId.
 */
fun Booking.toCancelClassParam(): CancelParams.ClassCancel {
    return CancelParams.ClassCancel(
        classId = session.id,
        clientServiceId = this.bookingId
    )
}

fun Booking.toCancelWaitlistParam(): CancelParams.WaitlistCancel {
    // Only a waitlist entry can be cancelled as one
    if (bookingStatus !is BookingStatus.WaitlistEntry) throw IllegalStateException()

    return CancelParams.WaitlistCancel(
        waitlistId = bookingId,
        locationId = session.id.toString()
    )
}
