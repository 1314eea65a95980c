/*
 * Fetches the user's schedule once the flow is collected, turns each remote visit into a Booking
 * and emits them all as one list of selected rows. Each new collection sends a new request.
 */
package com.weldaza.fma.feature.profile.domain.usecase

import com.android.volley.Request
import com.galrelor.domain.ProgramType
import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.feature.profile.presentation.ProfileScheduleRow
import com.weldaza.fma.network.api.request.RemoteScheduleVisit
import com.weldaza.fma.network.api.request.ScheduleRequest
import com.weldaza.fma.network.api.request.awaitRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.text.SimpleDateFormat
import java.util.Locale

/** The signed-in user's upcoming visits and waitlist entries from the back-end. */
class GetProfileScheduleVisits {
    fun execute(): Flow<List<ProfileScheduleRow>> = flow {
        val answer = awaitRequest { listener, errorListener -> ScheduleRequest(Request.Method.GET, "schedule", listener, errorListener) }
        // A missing visits list still emits once, as an empty list.
        emit(answer.visits.orEmpty().map { ProfileScheduleRow.Selected(it.toDomain()) })
    }

    /**
     * The start must be text like 2024-05-01T09:30, read in the device's time zone. A null start
     * becomes empty text, and parse then throws ParseException.
     */
    private fun RemoteScheduleVisit.toDomain(): Booking {
        // The booking and its waitlist status share this one Session.
        val session = Booking.Session(sessionId)
        // Only the kind "waitlist" makes a waitlist entry; any other kind, null included, counts
        // as booked.
        return Booking(
            bookingId = id,
            name = name.orEmpty(),
            startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(start.orEmpty())!!,
            site = Booking.Site(siteId),
            session = session,
            bookingStatus = if (kind == "waitlist") BookingStatus.WaitlistEntry(session) else BookingStatus.Booked,
            programType = ProgramType.fromString(programType)
        )
    }
}
