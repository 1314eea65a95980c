package com.weldaza.fma.model

/** The back-end's answer with a class type's weekly schedule. */
class GetClassScheduleResponse(private val schedule: ClassSchedule.Builder? = null) {
    private var parsed: ClassSchedule? = null

    fun isSuccess(): Boolean = schedule != null || parsed != null

    fun getClassSchedule(): ClassSchedule? = parsed ?: schedule?.build()

    /** Keeps the schedule that the XML answer gave. */
    fun setClassSchedule(classSchedule: ClassSchedule?) {
        parsed = classSchedule
    }
}

/** The back-end's answer with the classes between two dates. */
class GetClassesResponse(val classes: List<ClassData> = emptyList()) {
    companion object {
        /** Orders classes by their start. */
        @JvmStatic
        fun getClassDataComparatorByDate(): Comparator<ClassData> = compareBy { it.startDateTime }
    }
}

/** The back-end's answer with visits. */
class UpdateClientVisitsResponse(val visits: List<Visit> = emptyList()) {
    fun isSuccess(): Boolean = visits.isNotEmpty()
}

/** The back-end's XML answer with a client's visits. */
class GetVisitsResponse(var visits: List<Visit>? = null)
