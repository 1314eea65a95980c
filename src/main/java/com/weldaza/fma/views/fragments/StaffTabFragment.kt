package com.weldaza.fma.views.fragments

/** The schedule tab that lists single-day workshops. */
class StaffTabFragment : ScheduleMainAbstract() {
    override val kind = "singledayenrollments"
}
