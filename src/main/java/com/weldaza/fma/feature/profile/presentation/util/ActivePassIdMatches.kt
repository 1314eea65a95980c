package com.weldaza.fma.feature.profile.presentation.util

import com.weldaza.fma.feature.profile.presentation.PassSelection

/**
 * Checks whether this is a [PassSelection.Selected] whose booking or booking status matches the specified [id]
 *
 * @receiver The [PassSelection] to check
 * @param id The `id` to compare against
 */
fun PassSelection.matchesActiveId(id: Long): Boolean {
    if (this !is PassSelection.Selected) return false
    return this.booking.bookingStatus.matchesId(id) || this.booking.bookingId == id
}
