package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.AutoCompleteFormState
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem
import com.weldaza.fma.core.domain.ProfileSettings

fun List<ProfileSettings>.toAutoComplete() =
    map { AutoCompleteItem(it, it.value, listOf(it.value)) }

fun FormField<ProfileSettings>.toPresentation(
    enabled: Boolean,
    options: List<ProfileSettings>,
    errorMapper: (ProfileValidator.ValidationError) -> String
): AutoCompleteFormState<ProfileSettings> =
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
