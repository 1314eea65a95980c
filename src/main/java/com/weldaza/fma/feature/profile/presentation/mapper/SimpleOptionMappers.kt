/*
 * Maps gender options to auto-complete items and builds the form state for a gender field, using
 * each option's value as its label and only search term.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.AutoCompleteFormState
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem
import com.weldaza.fma.core.domain.GenderOption

fun List<GenderOption>.toAutoComplete() =
    map { AutoCompleteItem(it, it.value, listOf(it.value)) }

/**
 * The enabled flag fills both of the first two arguments. The shown text is the selected option's
 * value, or null when nothing is selected.
 */
fun FormField<GenderOption>.toPresentation(
    enabled: Boolean,
    options: List<GenderOption>,
    errorMapper: (ProfileValidator.ValidationError) -> String
): AutoCompleteFormState<GenderOption> =
    AutoCompleteFormState(
        enabled,
        enabled,
        errorMessage(errorMapper),
        model,
        model?.value,
        false,
        options.toAutoComplete(),
        null
    )
