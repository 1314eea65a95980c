/*
 * Joins a client profile's first and last names with one space and leaves out blank parts.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.model.ClientProfile

fun ClientProfile.fullName(): String {
    return when {
        // Both blank gives an empty string; for example, first "Ana" and last "" gives "Ana".
        this.firstName().isBlank() && this.lastName().isBlank() -> ""
        this.lastName().isBlank() -> this.firstName()
        this.firstName().isBlank() -> this.lastName()
        else -> "${this.firstName()} ${this.lastName()}"
    }
}
