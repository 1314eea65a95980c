/*
 * Turns a service record into a gender option that holds only the record's name.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.data.remote.ServiceRecord
import com.weldaza.fma.core.domain.GenderOption

fun ServiceRecord.toDomain(position: Int) = GenderOption(
    value = name
)
