package com.weldaza.fma.feature.profile.presentation.util

import com.weldaza.fma.feature.profile.presentation.ProfileScheduleRow

/**
 * Checks whether this is a [ProfileScheduleRow.Selected] whose booking or booking status matches the specified [id]
 *
 * @receiver The [ProfileScheduleRow] to check
 * @param id The `id` to compare against
 */
fun ProfileScheduleRow.matchesActiveId(id: Long): Boolean {
    if (this !is ProfileScheduleRow.Selected) return false
    // The id may be either a waitlisted class id or the booking id, so both are checked.
    return this.booking.bookingStatus.matchesId(id) || this.booking.bookingId == id
}
