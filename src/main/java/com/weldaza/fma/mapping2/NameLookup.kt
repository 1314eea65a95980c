/*
 * Finds the first referral type whose name matches exactly, with case counting; a null name
 * returns null.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.domain.ReferralType

fun List<ReferralType>.findByName(name: String?): ReferralType? {
    return name?.let {
        this.firstOrNull { item ->
            item.name == name
        }
    }
}
