package com.weldaza.fma.mapping2

import com.weldaza.fma.core.domain.Client2

fun List<Client2>.findByName(name: String?): Client2? {
    return name?.let {
        this.firstOrNull { item ->
            item.name == name
        }
    }
}
