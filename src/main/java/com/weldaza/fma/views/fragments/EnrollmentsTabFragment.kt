package com.weldaza.fma.views.fragments

/** The schedule tab that lists workshops. */
class EnrollmentsTabFragment : ScheduleMainAbstract() {
    override val kind = "enrollments"
}
