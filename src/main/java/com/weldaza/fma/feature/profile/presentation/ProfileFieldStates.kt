package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem
import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import java.time.Instant
import java.time.format.DateTimeFormatter

/** Each field of the edit profile form as it is shown. */
data class ProfileFieldStates(
    val gender: AutoCompleteFormState<GenderOption>,
    val referredBy: AutoCompleteFormState<ReferralType>,
    val country: AutoCompleteFormState<Country>,
    val state: AutoCompleteFormState<StateProvince>,
    val birthDate: BirthdayState,
    val liabilityWaiver: CheckBoxStateFormState<LiabilityReleaseStatus, Boolean>,
    val emailOptIn: BooleanFieldPresentation,
    val mobilePhone: FieldState,
    val workPhone: FieldState,
    val homePhone: FieldState,
    val addressLine1: FieldState,
    val city: FieldState,
    val postalCode: FieldState,
    val emergencyName: FieldState,
    val emergencyRelationship: FieldState,
    val emergencyPhone: FieldState,
    val emergencyEmail: FieldState,
    val middleName: FieldState,
    val emergencyRequired: Boolean,
    val isAnyAdditionalFieldRequired: Boolean
)

/** A text field as shown: visible, enabled, its error and its text. */
data class FieldState(val isVisible: Boolean, val isEnabled: Boolean, val error: String?, val input: String?, val value: String?) {
    /**
     * Null input shows as an empty string.
     */
    val text: String get() = input.orEmpty()
}

/** The birthday field as shown, with the dates that may be picked. */
data class BirthdayState(
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val error: String?,
    val date: Instant?,
    val formattedDate: String?,
    val dateFormatter: DateTimeFormatter,
    val earliestAllowedDate: Instant,
    val latestAllowedDate: Instant
)

/** A check box as shown. */
data class BooleanFieldPresentation(
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val errorMessage: String?,
    val isValid: Boolean?,
    val isChecked: Boolean?
) {
    val error: String? get() = errorMessage
    /**
     * False both for null and for false.
     */
    val checked: Boolean get() = isChecked == true
}

/** A check box standing for a [value] of type [T], as shown. */
data class CheckBoxStateFormState<T, V>(val isVisible: Boolean, val isEnabled: Boolean, val error: String?, val value: T?, val checked: V)

/** A picker field as shown: its chosen [value] and [text], and the [items] that it suggests. */
data class AutoCompleteFormState<T : Any>(
    val isEditable: Boolean,
    val isAvailable: Boolean,
    val errorText: String?,
    val value: T?,
    val text: String?,
    val hasImeOptions: Boolean,
    val items: List<AutoCompleteItem<T>>,
    val emptyAvailableOptionsText: String?
) {
    /**
     * Visibility follows editability and enabled follows availability, so a field that cannot be
     * edited is hidden.
     */
    val isVisible: Boolean get() = isEditable
    val isEnabled: Boolean get() = isAvailable
    val error: String? get() = errorText
    /**
     * The text shown when there is nothing to pick.
     */
    val helperText: String? get() = emptyAvailableOptionsText
    val options: List<AutoCompleteItem<T>> get() = items
}

/** Whether the form's errors are shown, and the first of them. */
data class FormErrorState(val shouldValidate: Boolean, val errorType: ProfileValidator.ValidationError?)

/** A date outside the allowed range. */
sealed class DateValidationError : ProfileValidator.ValidationError() {
    /**
     * Given by BirthDateFieldRule for a date outside its bounds.
     */
    object OutOfRange : DateValidationError()
}

/** The liability waiver's check box. */
object LiabilityWaiverMappers {
    /**
     * Shown and enabled only when required. Checked only for YES, so NO and null both leave it
     * unchecked; the error text comes from the field's own error, if any.
     */
    fun toPresentation(
        field: FormField<LiabilityReleaseStatus>,
        required: Boolean,
        requiredErrorMessage: (ProfileValidator.ValidationError) -> String
    ) = CheckBoxStateFormState(
        required,
        required,
        field.errorMessage(requiredErrorMessage),
        field.value,
        field.value == LiabilityReleaseStatus.YES
    )
}
