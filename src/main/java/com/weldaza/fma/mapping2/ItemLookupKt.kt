package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.ProfileSettings

fun List<ProfileSettings>.findByName(name: String?): ProfileSettings? {
    return name?.let {
        this.firstOrNull { item ->
            item.name.equals(name, ignoreCase = true)
        }
    }
}
