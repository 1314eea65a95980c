/*
 * Turns a password validation result into user-facing text; the object method only forwards to the
 * extension function.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.mpowerfitnessstudio.R

/** The message for a broken password rule, under the name that PasswordView calls. */
object PasswordResultPresenter {
    fun toPresentation(result: PasswordValidationResult, context: Context) = result.toPresentation(context)
}

fun PasswordValidationResult.toPresentation(context: Context): String {
    return when (this) {
        // All five fixed rule failures share one generic string resource; only Invalid shows its
        // own message, which may be raw server text or empty.
        PasswordValidationResult.EmptyPassword,
        PasswordValidationResult.MinimumLengthNotMet,
        PasswordValidationResult.MissingUpperCase,
        PasswordValidationResult.MissingLowerCase,
        PasswordValidationResult.MissingSpecialCharacter -> context.getString(R.string.does_not_meet_requirements)
        is PasswordValidationResult.Invalid -> this.message
    }
}
