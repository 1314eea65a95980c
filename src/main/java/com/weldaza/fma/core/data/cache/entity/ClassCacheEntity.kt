package com.weldaza.fma.core.data.cache.entity

/** A schedule tab as it is kept between loads, with the time it was fetched. */
class ClassCacheEntity(
    val id: Long,
    val name: String,
    val order: Int,
    val ids: List<Long>?,
    val isClass: Boolean,
    val isEnrollment: Boolean,
    val isAppointment: Boolean,
    val url: String?,
    val timestamp: Long
)
