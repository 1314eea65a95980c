/*
 * Picks the requirement icon for each PasswordRequirementState. The when has no else branch, so a
 * new enum value fails compilation until it is mapped here.
 */
package com.weldaza.fma.feature.login.presentation.mapper

import com.weldaza.fma.feature.login.presentation.PasswordRequirementState
import com.weldaza.mpowerfitnessstudio.R

fun PasswordRequirementState.toDrawableRes(): Int {
    return when (this) {
        PasswordRequirementState.PRE_ERROR -> R.drawable.ic_requirement_pre_error
        PasswordRequirementState.ERROR -> R.drawable.ic_requirement_error
        PasswordRequirementState.VALID -> R.drawable.ic_requirement_success
    }
}
