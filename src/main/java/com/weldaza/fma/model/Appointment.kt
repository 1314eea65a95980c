package com.weldaza.fma.model

import java.util.Date

/** A bookable appointment: its time, staff member, location and session type. */
class Appointment(
    val startDateTime: Date,
    val endDateTime: Date? = null,
    val staff: Staff? = null,
    val location: Location? = null,
    val sessionType: SessionType = SessionType()
)

/** The kind of an appointment, by id and name, and its usual length in minutes. */
class SessionType(var id: Int = 0, var name: String? = null, val defaultTimeLength: Int? = null) : java.io.Serializable
