/*
 * Maps a state/province form field and its choices into auto-complete form state. Choices are
 * labelled with the formatted name and matched by the raw name or the code. Availability and the
 * empty-options message both depend on whether any choices exist.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.feature.authentication.presentation.mapper.toNameFormatted
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFormState
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.FormField

internal fun FormField<StateProvince>.toPresentation(
    isEditable: Boolean,
    items: List<StateProvince>,
    emptyAvailableOptionsText: String,
    errorMessageMapper: (validationError: ProfileValidator.ValidationError) -> String
): AutoCompleteFormState<StateProvince> {
    // Availability needs the field to be editable and to have at least one option. For example, an
    // editable field with an empty list gives isAvailable false.
    val enabled = isEditable && items.isNotEmpty()
    // The empty-options text is set only when items is empty, and is null otherwise. For example,
    // three items give null even when the field is not editable.
    return AutoCompleteFormState(
        isEditable = isEditable,
        isAvailable = enabled,
        errorText = errorMessage(errorMessageMapper),
        value = this.value(),
        text = this.value()?.toNameFormatted(),
        hasImeOptions = false,
        items = items.toAutoComplete(),
        emptyAvailableOptionsText = emptyAvailableOptionsText.takeIf { items.isEmpty() }
    )
}

/**
 * The label comes from toNameFormatted, while the search terms are the raw name and the code.
 */
fun List<StateProvince>.toAutoComplete() =
    map { state ->
        AutoCompleteAdapter.AutoCompleteItem(
            state,
            state.toNameFormatted(),
            listOf(state.name, state.code)
        )
    }
