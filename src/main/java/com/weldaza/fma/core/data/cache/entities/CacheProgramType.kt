package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/** A service category of the studio [locationId], as last loaded. */
@Entity(primaryKeys = ["locationId", "programId"])
data class CacheProgramType(
    val locationId: Long,
    val programId: Long,
    val description: String,
    val salesNoun: String?,
    val type: String
)
