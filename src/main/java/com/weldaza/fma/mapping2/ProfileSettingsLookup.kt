package com.weldaza.fma.mapping2

import com.weldaza.fma.core.domain.ProfileSettings

fun List<ProfileSettings>.findByName(name: String?): ProfileSettings? {
    return name?.let {
        this.firstOrNull { item ->
            item.value.equals(name, ignoreCase = true)
        }
    }
}
