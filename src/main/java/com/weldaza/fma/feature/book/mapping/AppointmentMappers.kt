/*
 * Converts an AppointmentTypeVisit into the app's ScheduleItem, Visit, SessionType and Staff
 * models, and into a VisitCancelStatus. toScheduleItem builds on toStaff and toSessionType.
 * toVisitData builds its own Location the same way. Start and end times come from each calendar's
 * time.
 */
@file:JvmName("AppointmentMappers")

package com.weldaza.fma.feature.book.mapping

import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Visit
import com.galrelor.domain.AppointmentTypeVisit
import com.galrelor.domain.VisitCancelStatus

fun AppointmentTypeVisit.toScheduleItem(): ScheduleItem = ScheduleItem().apply {
    val item = this@toScheduleItem
    location = Location().apply {
        siteId = item.SiteID
        id = item.SiteLocationID
        name = item.LocationName
    }
    startDateTime = item.startCal.time
    endDateTime = item.endCal.time
    staff = item.toStaff()
    sessionType = item.toSessionType()
}

/**
 * Branch order sets priority: a visit flagged both late- and early-cancellable gives
 * CANCELLABLE_LATE, and either cancellable flag wins over isCancelled; with no flag set the result
 * is NON_CANCELLABLE.
 */
fun AppointmentTypeVisit.toStatus(): VisitCancelStatus = when {
    isLateCancellable -> VisitCancelStatus.CANCELLABLE_LATE
    isEarlyCancellable -> VisitCancelStatus.CANCELLABLE
    isCancelled -> VisitCancelStatus.CANCELLED
    else -> VisitCancelStatus.NON_CANCELLABLE
}

fun AppointmentTypeVisit.toVisitData(): Visit = Visit().apply {
    location = Location().apply {
        siteId = this@toVisitData.SiteID
        id = this@toVisitData.SiteLocationID
        name = this@toVisitData.LocationName
    }
    id = this@toVisitData.VisitDataId
    name = this@toVisitData.Name
    appointmentID = this@toVisitData.SiteVisitID.toInt()
    startDateTime = this@toVisitData.startCal.time
    endDateTime = this@toVisitData.endCal.time
}

fun AppointmentTypeVisit.toSessionType(): SessionType = SessionType().apply {
    id = this@toSessionType.AppointmentTypeID
    name = this@toSessionType.Name
    programName = this@toSessionType.ProgramType
    description = this@toSessionType.AppointmentTypeDescription
}

fun AppointmentTypeVisit.toStaff(): Staff = Staff().apply {
    firstName = this@toStaff.Staff.firstName
    lastName = this@toStaff.Staff.lastName
    // The display name joins first and last name with one space, so Ann and Lee give "Ann Lee".
    name = "${this@toStaff.Staff.firstName} ${this@toStaff.Staff.lastName}"
    imageUrl = this@toStaff.Staff.imageUrl
    id = this@toStaff.Staff.id
}
