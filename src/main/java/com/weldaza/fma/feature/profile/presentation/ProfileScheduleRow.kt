package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.Booking

/** A row of the profile schedule. */
sealed class ProfileScheduleRow {
    /** A visit or waitlist entry of the client. */
    class Selected(val booking: Booking) : ProfileScheduleRow()
}
