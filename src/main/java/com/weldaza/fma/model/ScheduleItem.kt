package com.weldaza.fma.model

import java.io.Serializable
import java.util.Date

/** A bookable appointment slot: its session type, staff member and times. */
class ScheduleItem(
    val sessionType: SessionType? = null,
    val staff: Staff? = null,
    val startDateTime: Date? = null,
    val endDateTime: Date? = null
) : Serializable
