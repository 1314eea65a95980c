package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.weldaza.mpowerfitnessstudio.R
import java.text.SimpleDateFormat
import java.util.Locale

/** The schedule tab that lists appointments; a type opens its open slots for the day. */
class AppointmentsTabFragment : ScheduleMainAbstract() {
    override val kind = "appointments"

    override fun onRowClicked(row: ScheduleRow) {
        findNavController().navigate(R.id.action_navigationBook_to_scheduleAppointmentItemsFragment, Bundle().apply {
            putLong(ScheduleAppointmentItemsFragment.ARG_TYPE_ID, row.id)
            putString(ScheduleAppointmentItemsFragment.ARG_DATE, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time))
        })
    }
}
