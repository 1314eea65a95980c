package com.weldaza.fma.views.fragments

/** The schedule tab that lists appointments. */
class AppointmentsTabFragment : ScheduleMainAbstract() {
    override val kind = "appointments"
}
