package com.weldaza.fma.feature.profile.domain

/** What the back-end needs to cancel a visit of each kind. */
sealed class CancelParams {
    class AppointmentCancel(val bookingId: Long, val locationId: String) : CancelParams()
    class ClassCancel(val classId: Long, val clientServiceId: Long) : CancelParams()
    class WaitlistCancel(val waitlistId: Long, val locationId: String) : CancelParams()
}
