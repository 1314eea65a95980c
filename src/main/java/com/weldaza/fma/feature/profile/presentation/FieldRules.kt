package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.feature.profile.cleanup.GetLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import com.weldaza.fma.feature.profile.domain.cleanup.GetGenderOptionsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetReferralTypesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.domain.usecase.ProfileFieldRule
import com.weldaza.fma.shared.domain.ItemStatus
import java.time.Instant

/** A text field that may not be left blank when [isRequired] says the studio requires it. */
class RequiredFieldRule(
    val getRequiredFields: GetRequiredFieldsUseCase,
    private val isRequired: ItemStatus.() -> Boolean
) : ProfileFieldRule<String> {
    /**
     * Blank means null, empty or whitespace only. A field that is not required accepts anything.
     */
    override fun check(value: String?, required: ItemStatus) =
        if (required.isRequired() && value.isNullOrBlank()) ProfileValidator.ValidationError.Required else null
}

/** A text field whose placeholder [choices] (such as "N/A") count as left empty. */
class ChoiceFieldRule(
    private val choices: List<String>,
    private val getRequiredFields: GetRequiredFieldsUseCase,
    private val isRequired: ItemStatus.() -> Boolean
) : ProfileFieldRule<String> {
    /**
     * A placeholder fails only when the field is required; the match is exact and case-sensitive.
     */
    override fun check(value: String?, required: ItemStatus) =
        if (required.isRequired() && (value.isNullOrBlank() || value in choices)) ProfileValidator.ValidationError.Required else null
}

/** A picked field that must be picked when [isRequired] says the studio requires it. */
open class PickedFieldRule<T>(private val isRequired: ItemStatus.() -> Boolean) : ProfileFieldRule<T> {
    /**
     * Only null counts as not picked.
     */
    override fun check(value: T?, required: ItemStatus) =
        if (required.isRequired() && value == null) ProfileValidator.ValidationError.Required else null
}

/** The country, when the studio requires the state (a state is picked within its country). */
class CountryFieldRule(private val accountSession: AccountSession) : PickedFieldRule<Country>({ stateRequired })

/** The state, when the studio requires it. */
class StateFieldRule(
    private val getRequiredFields: GetRequiredFieldsUseCase,
    private val accountSession: AccountSession
) : PickedFieldRule<StateProvince>({ stateRequired })

/** The email: required when [isRequired] says so, and of the [pattern]'s form when given. */
class EmailFieldRule(
    private val getRequiredFields: GetRequiredFieldsUseCase,
    private val pattern: Regex,
    private val isRequired: (ItemStatus) -> Boolean
) : ProfileFieldRule<String> {
    // A blank email passes unless required. Any other must match the whole pattern after trimming,
    // not just part of it.
    override fun check(value: String?, required: ItemStatus) = when {
        value.isNullOrBlank() -> if (isRequired(required)) ProfileValidator.ValidationError.Required else null
        !pattern.matches(value.trim()) -> ProfileValidator.ValidationError.Invalid
        else -> null
    }
}

/** The birth date: required when [isRequired] says so, and between [minimumDate] and [maximumDate]. */
class BirthDateFieldRule(
    private val getRequiredFields: GetRequiredFieldsUseCase,
    private val minimumDate: Instant,
    private val maximumDate: Instant,
    private val isRequired: ItemStatus.() -> Boolean
) : ProfileFieldRule<Instant> {
    /**
     * Both bounds are inclusive. An out-of-range date is refused even when the field is optional.
     */
    override fun check(value: Instant?, required: ItemStatus) = when {
        value == null -> if (required.isRequired()) ProfileValidator.ValidationError.Required else null
        value.isBefore(minimumDate) || value.isAfter(maximumDate) -> DateValidationError.OutOfRange
        else -> null
    }
}

/** The gender, when the studio requires it. */
class GenderFieldRule(
    private val getRequiredFields: GetRequiredFieldsUseCase,
    private val getGenderOptions: GetGenderOptionsUseCase
) : PickedFieldRule<GenderOption>({ genderRequired })

/** The referral type, when the studio requires it. */
class ReferralFieldRule(
    private val getRequiredFields: GetRequiredFieldsUseCase,
    private val getReferralTypes: GetReferralTypesUseCase
) : PickedFieldRule<ReferralType>({ referredByRequired })

/** The liability waiver: signed in its own screen, so the form accepts either answer. */
class LiabilityWaiverFieldRule(private val getLiabilityWaiver: GetLiabilityWaiverUseCase) : ProfileFieldRule<LiabilityReleaseStatus> {
    // Never an error, null included.
    override fun check(value: LiabilityReleaseStatus?, required: ItemStatus): ProfileValidator.ValidationError? = null
}
