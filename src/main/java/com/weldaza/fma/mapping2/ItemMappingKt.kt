package com.weldaza.fma.mapping2

import com.weldaza.fma.data.remote.ServiceRecord
import com.weldaza.fma.shared.domain.ProfileSettings

fun ServiceRecord.toDomain(position: Int) = ProfileSettings(
    id = id,
    parentId = position,
    name = name,
    code = code,
    description = description
)
