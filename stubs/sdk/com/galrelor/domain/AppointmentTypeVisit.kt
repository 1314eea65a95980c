// Stand-in for the maker's domain SDK (not served by any registry): a booked appointment as the back-end sends it.
package com.galrelor.domain

import com.galrelor.connect.utils.date.DateParser
import java.util.Calendar

/** A client's appointment visit: site, location, type, staff, times and how it may still be cancelled. */
class AppointmentTypeVisit {
    var SiteID: Int = 0
    var SiteLocationID: Int = 0
    var LocationName: String? = null
    var VisitDataId: Long = 0
    var SiteVisitID: Long = 0
    var Name: String? = null
    var AppointmentTypeID: Int = 0
    var ProgramType: String? = null
    var AppointmentTypeDescription: String? = null
    var Staff: Staff = Staff()
    var StartDateTime: String? = null
    var EndDateTime: String? = null
    var isLateCancellable: Boolean = false
    var isEarlyCancellable: Boolean = false
    var isCancelled: Boolean = false

    val startCal: Calendar get() = calendar(StartDateTime)
    val endCal: Calendar get() = calendar(EndDateTime)

    private fun calendar(text: String?) = Calendar.getInstance().apply { time = DateParser.parseDate(text!!) }
}
