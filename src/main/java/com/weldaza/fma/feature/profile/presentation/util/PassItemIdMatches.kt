package com.weldaza.fma.feature.profile.presentation.util

import com.weldaza.fma.core.domain.BookingStatus

/**
 * Checks whether this status is a [BookingStatus.WaitlistEntry] whose booking has the specified [id]
 *
 * @receiver The [BookingStatus] to check
 * @param id The `id` to compare against
 */
fun BookingStatus.matchesId(id: Long) =
    this is BookingStatus.WaitlistEntry && bookableClass.id == id
