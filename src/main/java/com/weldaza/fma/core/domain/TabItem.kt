package com.weldaza.fma.core.domain

/** A tab of the schedule: its id, its own title (or null for the default one), its place in the order and the programs it lists. */
sealed class TabItem {
    abstract val id: Long
    abstract val sortOrder: Int

    /** The programs that the tab lists (the tab is kept only when it has some). */
    abstract val enrollments: List<Long>

    data class ClassesTab(override val id: Long, val customTitle: String?, override val sortOrder: Int, val programIds: List<Long>) : TabItem() {
        override val enrollments get() = programIds

        companion object {
            fun create() = ClassesTab(0, null, 1, emptyList())
        }
    }

    data class AppointmentsTab(override val id: Long, val customTitle: String?, override val sortOrder: Int, val programIds: List<Long>) : TabItem() {
        override val enrollments get() = programIds

        companion object {
            fun create() = AppointmentsTab(0, null, 2, emptyList())
        }
    }

    data class EnrollmentItem(
        override val id: Long,
        val name: String?,
        override val sortOrder: Int,
        val programIds: List<Long>,
        val date: String? = null,
        val location: String? = null
    ) : TabItem() {
        override val enrollments get() = programIds
        val customTitle get() = name

        companion object {
            fun create() = EnrollmentItem(0, null, 3, emptyList())
        }
    }

    /** Single-day workshops. */
    data class SecondaryEnrollmentsTab(
        override val id: Long,
        val name: String?,
        override val sortOrder: Int = 0,
        val programsIds: List<Long> = emptyList(),
        val date: String? = null,
        val location: String? = null
    ) : TabItem() {
        override val enrollments get() = programsIds
        val customTitle get() = name

        companion object {
            fun create() = SecondaryEnrollmentsTab(0, null, 4)
        }
    }

    /** A studio page shown by its address. */
    data class CustomTab(override val id: Long, val title: String, override val sortOrder: Int, val url: String) : TabItem() {
        override val enrollments get() = emptyList<Long>()
    }
}
