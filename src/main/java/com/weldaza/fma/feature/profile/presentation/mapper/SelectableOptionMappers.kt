package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.core.domain.ClientVisitDomain
import com.weldaza.fma.feature.authentication.presentation.mapper.toNameFormatted
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFormState
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.FormField

internal fun FormField<ClientVisitDomain>.toPresentation(
    isEditable: Boolean,
    items: List<ClientVisitDomain>,
    emptyAvailableOptionsText: String,
    errorMessageMapper: (validationError: ProfileValidator.ValidationError) -> String
): AutoCompleteFormState<ClientVisitDomain> {
    val enabled = isEditable && items.isNotEmpty()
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

fun List<ClientVisitDomain>.toAutoComplete() =
    map { state ->
        AutoCompleteAdapter.AutoCompleteItem(
            state,
            state.toNameFormatted(),
            listOf(state.name, state.code)
        )
    }
