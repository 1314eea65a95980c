package com.weldaza.fma.views.fragments

/** The schedule tab that lists single-day workshops; a workshop opens its enrollment screen. */
class StaffTabFragment : EnrollmentsTabFragment() {
    override val kind = "singledayenrollments"
}
