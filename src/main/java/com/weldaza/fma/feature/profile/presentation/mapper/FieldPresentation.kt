/*
 * Turns form fields into UI state objects for the profile screen: each function gets an error
 * message through the field's errorMessage with a caller-supplied mapper, then copies the field's
 * raw value and flags into the state. The date variant sends date errors to their own mapper and
 * also passes along formatting and the allowed date range.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.BirthdayState
import com.weldaza.fma.feature.profile.presentation.BooleanFieldPresentation
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.ProfileValidator.ValidationError
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.FormField
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The checkbox is always visible and enabled. isValid comes from the validated value, while
 * isChecked reflects the raw user input.
 */
fun FormField<Boolean>.toOptionalBooleanPresentation(
    errorMapper: (error: ValidationError) -> String
): BooleanFieldPresentation {
    val uiErrorMessage = errorMessage(errorMapper)
    return BooleanFieldPresentation(
        isVisible = true,
        isEnabled = true,
        errorMessage = uiErrorMessage,
        isValid = value,
        isChecked = rawValue
    )
}

fun FormField<Instant>.toPresentation(
    isEnabled: Boolean,
    formatter: DateTimeFormatter,
    minDate: Instant,
    maxDate: Instant,
    genericErrorMapper: (error: ValidationError) -> String,
    dateErrorMapper: (error: DateValidationError) -> String
): BirthdayState {
    // Date-specific errors use their own mapper, everything else falls back to the generic one
    val uiErrorMessage = errorMessage { error ->
        when (error) {
            is DateValidationError -> dateErrorMapper(error)
            else -> genericErrorMapper(error)
        }
    }
    // formattedDate is rendered in UTC, not the device zone. An instant at 23:30 UTC shows that
    // UTC calendar day everywhere. It stays null when no date is set. Visibility follows
    // isEnabled, so a disabled field is also hidden.
    return BirthdayState(
        isVisible = isEnabled,
        isEnabled = isEnabled,
        error = uiErrorMessage,
        date = rawValue,
        formattedDate = rawValue?.atZone(ZoneOffset.UTC)?.format(formatter),
        dateFormatter = formatter,
        earliestAllowedDate = minDate,
        latestAllowedDate = maxDate
    )
}

fun FormField<String>.toStringPresentation(
    isEnabled: Boolean,
    errorMapper: (error: ValidationError) -> String
): FieldState {
    val uiErrorMessage = errorMessage(errorMapper)
    // The raw text feeds both input and value, so the state holds the unvalidated string.
    return FieldState(
        isVisible = isEnabled,
        isEnabled = isEnabled,
        error = uiErrorMessage,
        input = rawValue,
        value = rawValue
    )
}
