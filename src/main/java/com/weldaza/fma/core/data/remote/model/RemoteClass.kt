package com.weldaza.fma.core.data.remote.model

/** A schedule tab as the studio back-end sends it. */
class RemoteClass(
    val id: Long = 0,
    val name: String = "",
    val order: Int = 0,
    val ids: List<Long>? = null,
    val isClass: Boolean = false,
    val isEnrollment: Boolean = false,
    val isAppointment: Boolean = false,
    val url: String? = null
)

/** The back-end's answer to the tabs request. */
class RemoteClassesResponse(val tabs: List<RemoteClass> = emptyList())
