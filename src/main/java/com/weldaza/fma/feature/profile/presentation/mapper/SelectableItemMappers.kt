package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.core.domain.Client2
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFormState
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.FormField

internal fun FormField<Client2>.toPresentation(
    isEditable: Boolean,
    items: List<Client2>,
    errorMessageMapper: (validationError: ProfileValidator.ValidationError) -> String
) =  AutoCompleteFormState(
    isEditable = isEditable,
    isAvailable = isEditable,
    errorText = errorMessage(errorMessageMapper),
    value = this.value(),
    text = this.value()?.name,
    hasImeOptions = false,
    items = items.toAutoComplete(),
    emptyAvailableOptionsText = null
)

fun List<Client2>.toAutoComplete() =
    map { referralType -> AutoCompleteAdapter.AutoCompleteItem(referralType, referralType.name, listOf(referralType.name)) }
