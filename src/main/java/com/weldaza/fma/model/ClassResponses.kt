package com.weldaza.fma.model

/** The back-end's answer with a class type's weekly schedule. */
class GetClassScheduleResponse(private val schedule: ClassSchedule.Builder? = null) {
    fun isSuccess(): Boolean = schedule != null

    fun getClassSchedule(): ClassSchedule? = schedule?.build()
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
