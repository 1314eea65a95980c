/*
 * Turns a domain validation error into display text: password errors reuse the password presenter,
 * fixed errors read string resources, and raw messages pass through unchanged.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.mpowerfitnessstudio.R

/** The message for a failed field rule, under the name that the account screens call. */
object ValidationFailurePresenter {
    fun toPresentation(error: ValidationError, context: Context) = error.toPresentation(context)
}

fun ValidationError.toPresentation(context: Context): String {
    return when (this) {
        is ValidationError.PasswordInvalid -> {
            // Every password rule failure therefore shows the same generic requirements text, and
            // only Invalid keeps its own message.
            this.result.toPresentation(context)
        }
        ValidationError.EmailMissing -> {
            context.getString(R.string.validation_email_missing)
        }
        ValidationError.EmailInvalid -> {
            context.getString(R.string.create_account_email_validation_error)
        }
        ValidationError.FirstNameMissing -> {
            context.getString(R.string.requirement_first_name_missing)
        }
        ValidationError.LastNameMissing -> {
            context.getString(R.string.requirement_last_name_missing)
        }
        // Both country errors show the same message.
        ValidationError.CountryCodeMissing,
        ValidationError.CountryMissing -> {
            context.getString(R.string.requirement_country_missing)
        }
        is ValidationError.RawMessage -> {
            // The API message is shown as is and may be empty when the server sent none.
            this.message
        }
    }
}
