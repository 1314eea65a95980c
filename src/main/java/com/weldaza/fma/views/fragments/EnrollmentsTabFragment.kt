/*
 * A schedule tab for workshops. Tapping a row fetches that enrollment from the appointments API,
 * turns it into a ClassSchedule and opens the enrollment detail with it. The fetch is
 * asynchronous, so navigation happens only if the fragment is still added when the response
 * arrives. The error listener is empty, so a failed fetch leaves the tap without visible effect.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.fragment.findNavController
import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.book.BookNavigationDirections
import com.weldaza.fma.model.ClassDescription
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.Staff
import com.weldaza.fma.network.api.request.GsonRequest

/** The schedule tab that lists workshops; a workshop opens its enrollment screen. */
open class EnrollmentsTabFragment : ScheduleMainAbstract() {
    override val kind = "enrollments"

    /** A workshop as the back-end describes it. */
    class Workshop(val id: Int = 0, val name: String? = null, val staff: String? = null, val startDate: String? = null,
                   val endDate: String? = null, val startTime: String? = null, val endTime: String? = null,
                   val days: List<String> = emptyList())

    override fun onRowClicked(row: ScheduleRow) {
        val siteId = CredentialsManager.getInstance(requireContext()).siteCredentials?.siteid
        /**
         * The URL puts the site id and the row id into the path of the enrollments endpoint.
         */
        GsonRequest(Request.Method.GET, AppConfig.environment + "api/appointments/sites/$siteId/enrollments/${row.id}", Workshop::class.java,
            Response.Listener { if (isAdded) findNavController().navigate(BookNavigationDirections.toScheduleEnrollmentDetail(it.toSchedule(), false)) },
            Response.ErrorListener { }).execute()
    }

    /**
     * Date and time strings are joined into local date-times, with ":00" added as seconds. Both
     * start and end times are placed on the start date, so a time of 09:30 on start date D gives
     * "DT09:30:00". A weekday flag is set only when its exact English name, case-sensitive, is in
     * days.
     */
    private fun Workshop.toSchedule() = ClassSchedule.Builder(
        id = id, isAvailable = true, classDescription = ClassDescription(id, name), staff = Staff(name = staff),
        startDateString = "${startDate}T00:00:00", endDateString = "${endDate}T00:00:00",
        startTimeString = "${startDate}T$startTime:00", endTimeString = "${startDate}T$endTime:00",
        daySunday = "Sunday" in days, dayMonday = "Monday" in days, dayTuesday = "Tuesday" in days, dayWednesday = "Wednesday" in days,
        dayThursday = "Thursday" in days, dayFriday = "Friday" in days, daySaturday = "Saturday" in days
    ).build()
}
