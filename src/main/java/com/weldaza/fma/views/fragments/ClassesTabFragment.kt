package com.weldaza.fma.views.fragments

/** The schedule tab that lists classes. */
class ClassesTabFragment : ScheduleMainAbstract() {
    override val kind = "classes"
}
