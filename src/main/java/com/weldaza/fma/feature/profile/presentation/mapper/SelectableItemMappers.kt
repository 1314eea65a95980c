/*
 * Maps a referral-type form field and its choices into auto-complete form state. Each choice is
 * labelled and matched by its name, and the field's error text comes from the supplied
 * error-message mapper.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFormState
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.FormField

/**
 * isAvailable simply mirrors isEditable and no empty-options text is given. An editable field with
 * an empty item list therefore still counts as available.
 */
internal fun FormField<ReferralType>.toPresentation(
    isEditable: Boolean,
    items: List<ReferralType>,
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

/**
 * Each item uses name both as the label it shows and as its only search term.
 */
fun List<ReferralType>.toAutoComplete() =
    map { referralType -> AutoCompleteAdapter.AutoCompleteItem(referralType, referralType.name, listOf(referralType.name)) }
