package com.weldaza.fma.feature.profile.domain.usecase

import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.shared.domain.ItemStatus

/** A rule that one profile field's value keeps under the studio's [ItemStatus] (required fields). */
interface ProfileFieldRule<in T> {
    /** The error of [value], or null when the rule accepts it. */
    fun check(value: T?, required: ItemStatus): ProfileValidator.ValidationError?

    /** A yes/no field: any value is accepted. */
    class Toggle : ProfileFieldRule<Boolean> {
        // Never an error, even for null, whatever the studio requires.
        override fun check(value: Boolean?, required: ItemStatus): ProfileValidator.ValidationError? = null
    }
}
