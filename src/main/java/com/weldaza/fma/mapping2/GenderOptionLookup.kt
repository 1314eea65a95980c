/*
 * Finds a gender option whose value matches the name, ignoring case; a null name returns null.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.domain.GenderOption

fun List<GenderOption>.findByName(name: String?): GenderOption? {
    return name?.let {
        this.firstOrNull { item ->
            item.value.equals(name, ignoreCase = true)
        }
    }
}
