/*
 * Cancels a booking as a cold flow: nothing is sent until the flow is collected. Then the booking
 * status picks the DELETE path, the request is awaited, and true is emitted only after
 * awaitRequest returns.
 */
package com.weldaza.fma.feature.profile.domain.usecase

import com.android.volley.Request
import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.mapping2.toCancelAppointmentParam
import com.weldaza.fma.mapping2.toCancelWaitlistParam
import com.weldaza.fma.network.api.request.ScheduleRequest
import com.weldaza.fma.network.api.request.awaitRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Cancels a booked visit, or takes the user off a class's waitlist, at the back-end. */
class CancelVisit {
    operator fun invoke(booking: Booking): Flow<Boolean> = flow {
        // The when has no else, so each BookingStatus subtype needs a branch: a booked visit goes
        // under visits/ with its booking id, a waitlist entry under waitlist/ with its waitlist
        // id.
        val path = when (booking.bookingStatus) {
            is BookingStatus.Booked -> "visits/" + booking.toCancelAppointmentParam().bookingId
            is BookingStatus.WaitlistEntry -> "waitlist/" + booking.toCancelWaitlistParam().waitlistId
        }
        awaitRequest { listener, errorListener -> ScheduleRequest(Request.Method.DELETE, path, listener, errorListener) }
        emit(true)
    }
}
