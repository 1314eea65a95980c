package com.weldaza.fma.mapping2

import com.weldaza.fma.data.remote.ServiceRecord
import com.weldaza.fma.core.domain.ProfileSettings

fun ServiceRecord.toDomain(position: Int) = ProfileSettings(
    value = name
)
