/*
 * Maps a remote class record either to a domain tab item or to a cache entity that keeps every
 * flag and the caller's timestamp.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.cache.entity.ClassCacheEntity
import com.weldaza.fma.core.data.remote.model.RemoteClass
import com.weldaza.fma.core.domain.TabItem

fun RemoteClass.toDomain(): TabItem {
    // Flags are tested in order, so isClass wins over isEnrollment, which wins over isAppointment;
    // a missing id list becomes empty, and a record with no flag set becomes a custom tab whose
    // null url becomes an empty string.
    return when {
        isClass -> TabItem.ClassesTab(id, name, order, ids ?: listOf())
        isEnrollment -> TabItem.EnrollmentItem(id, name, order, ids ?: listOf())
        isAppointment -> TabItem.AppointmentsTab(id, name, order, ids ?: listOf())
        else -> TabItem.CustomTab(id, name, order, url ?: "")
    }
}

fun RemoteClass.toCache(timestamp: Long): ClassCacheEntity {
    return ClassCacheEntity(
        id = this.id,
        name = this.name,
        order = this.order,
        ids = this.ids,
        isClass = this.isClass,
        isEnrollment = this.isEnrollment,
        isAppointment = this.isAppointment,
        url = this.url,
        timestamp = timestamp
    )
}
