/*
 * Converts a RemoteBooking into a domain Booking: missing text becomes empty, a missing id 0, and
 * a missing isVirtual false.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.base.domain.Booking
import com.weldaza.fma.base.domain.BookingStatus
import com.weldaza.fma.base.domain.ClientOption
import com.weldaza.fma.mapping2.toDomain
import com.weldaza.fma.core.data.remote.model.RemoteBooking
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.galrelor.connect.utils.time.FastDateFormat
import com.galrelor.domain.ProgramType
import java.util.Locale

fun RemoteBooking.toDomain(): Booking = Booking(
    programType = ProgramType.fromString(programTypeValue),
    name = name.orEmpty(),
    description = description.orEmpty(),
    id = id ?: 0L,
    startDate = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss", Locale.US).parse("$dateValue $startTimeValue"),
    endDate = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss", Locale.US).parse("$dateValue $endTimeValue"),
    clientIdentity = clientIdentity?.toDomain() ?: throw IllegalStateException(),
    client = client?.let { ClientOption.Some(it.toDomain()) } ?: ClientOption.None,
    isVirtual = isVirtual ?: false,
    status = membership?.run { BookingStatus.WaitlistEntry(toDomain()) }
        ?: item?.run { BookingStatus.Booked(toDomain()) }
        ?: throw IllegalStateException(),
    profileState = ProfileState.Unselected,
)
