/*
 * Converts the profile form's field model into screen state and into a remote user record. The
 * first function builds each field's presentation from its value, a required flag taken from
 * ItemStatus, the option lists and error-message mappers. It then builds the avatar state and
 * picks a saved or loading state from the form status. The second function copies the same field
 * values, plus identity fields from the account, into the remote User, replacing missing text with
 * empty strings.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.ItemStatus
import com.weldaza.fma.shared.domain.LiabilityReleaseDomain
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.shared.domain.UserItem
import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.FormErrorState
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverMappers
import com.weldaza.fma.feature.profile.presentation.ProfileFieldStates
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * The formatter, date bounds and error mappers all default to values from params. Each default
 * mapper ignores its error argument and returns one fixed message, so wording that differs per
 * error needs a lambda from the caller.
 */
fun ProfileFields.toPresentation(
    params: ProfileEditViewParam,
    requiredFields: ItemStatus,
    genderOptions: List<GenderOption>,
    referralOptions: List<ReferralType>,
    countryList: List<Country>,
    stateList: List<StateProvince>,
    userIdentityInfo: ProfileAccount,
    liabilityWaiverEntity: LiabilityReleaseDomain,
    birthDateFormatter: DateTimeFormatter = params.birthDateFormatter,
    minDate: Instant = params.minBirthDate,
    maxDate: Instant = params.maxBirthDate,
    requiredFieldError: (ProfileValidator.ValidationError) -> String = { params.fieldRequiredErrorMessage },
    dateErrorMapper: (DateValidationError) -> String = { params.dateInvalidErrorMessage },
    countryErrorMapper: (ProfileValidator.ValidationError) -> String = { params.countryRequiredErrorMessage },
    stateErrorMapper: (ProfileValidator.ValidationError) -> String = { params.stateRequiredErrorMessage }
): ProfileState {
    // Country is passed true, so it is required no matter what ItemStatus says. The four emergency
    // fields share the single emergencyRequired flag. The liability waiver is required only when
    // requireInConsumerMode and hasText are both true. isAnyAdditionalFieldRequired ORs four
    // flags: if only middleNameRequired is true, the result is still true.
    val fields = ProfileFieldStates(
        gender = gender.toPresentation(
            requiredFields.genderRequired,
            genderOptions,
            requiredFieldError
        ),
        referredBy = referredBy.toPresentation(
            requiredFields.referredByRequired,
            referralOptions,
            requiredFieldError
        ),
        country = country.toPresentation(
            true,
            countryList,
            countryErrorMapper
        ),
        state = state.toPresentation(
            requiredFields.stateRequired,
            stateList,
            params.notApplicableText,
            stateErrorMapper
        ),
        birthDate = birthDate.toPresentation(
            requiredFields.birthDateRequired,
            birthDateFormatter,
            minDate,
            maxDate,
            requiredFieldError,
            dateErrorMapper
        ),
        liabilityWaiver = LiabilityWaiverMappers.toPresentation(
            field = liabilityRelease,
            required = liabilityWaiverEntity.requireInConsumerMode && liabilityWaiverEntity.hasText,
            requiredErrorMessage = requiredFieldError
        ),
        emailOptIn = emailOptIn.toOptionalBooleanPresentation(requiredFieldError),
        mobilePhone = mobilePhone.toStringPresentation(requiredFields.mobilePhoneRequired, requiredFieldError),
        workPhone = workPhone.toStringPresentation(requiredFields.workPhoneRequired, requiredFieldError),
        homePhone = homePhone.toStringPresentation(requiredFields.homePhoneRequired, requiredFieldError),
        addressLine1 = addressLine1.toStringPresentation(requiredFields.addressRequired, requiredFieldError),
        city = city.toStringPresentation(requiredFields.cityRequired, requiredFieldError),
        postalCode = postalCode.toStringPresentation(requiredFields.postalCodeRequired, requiredFieldError),
        emergencyName = emergencyName.toStringPresentation(requiredFields.emergencyRequired, requiredFieldError),
        emergencyRelationship = emergencyRelationship.toStringPresentation(requiredFields.emergencyRequired, requiredFieldError),
        emergencyPhone = emergencyPhone.toStringPresentation(requiredFields.emergencyRequired, requiredFieldError),
        emergencyEmail = emergencyEmail.toStringPresentation(requiredFields.emergencyRequired, requiredFieldError),
        middleName = middleName.toStringPresentation(requiredFields.middleNameRequired, requiredFieldError),
        emergencyRequired = requiredFields.emergencyRequired,
        isAnyAdditionalFieldRequired = requiredFields.birthDateRequired || requiredFields.middleNameRequired ||
            requiredFields.genderRequired || requiredFields.referredByRequired
    )

    // The avatar comes from the account, not the form. The params texts and colors cover the case
    // of an empty full name.
    val avatar = userIdentityInfo.toPresentation(
        params.emptyFullName,
        params.emptyFullNameColor,
        params.fullNameColor
    )

    // Only Status.VALID gives the saved state. Any other status gives the loading state, and both
    // branches carry the same fields and avatar.
    return if (status == ProfileFields.Status.VALID) {
        ProfileState.ProfileSavedState(
            fields = fields,
            avatarState = avatar
        )
    } else {
        // shouldValidate is set to true together with the receiver's errorType, so field errors
        // are shown when the form is not valid.
        ProfileState.ProfileLoadingState(
            loading = FormErrorState(
                shouldValidate = true,
                errorType = errorType
            ),
            fields = fields,
            avatarState = avatar
        )
    }
}

/**
 * The id, first name and last name come from fromUser, not from the form. The remaining values
 * come from the form fields.
 */
fun ProfileFields.toRemoteUser(fromUser: UserItem): com.galrelor.domain.User {
    val genderValue = gender.value?.value
    // Gender is matched without regard to case, so "MALE" maps to "male". Any other value, such as
    // "Other", maps to an empty string, and so does a null value, because Kotlin's equals on a
    // null String returns false here.
    val mappedGender = when {
        genderValue.equals("male", ignoreCase = true) -> "male"
        genderValue.equals("female", ignoreCase = true) -> "female"
        else -> ""
    }
    // Missing text values become empty strings, but dateOfBirth stays null when no date is set,
    // and emailOptInYN is passed through as it is. State is sent by its code and country by its
    // name.
    return com.galrelor.domain.User(
        id = fromUser.id.toInt(),
        firstName = fromUser.firstName,
        lastName = fromUser.lastName,
        address = addressLine1.value ?: "",
        city = city.value ?: "",
        state = state.value?.code ?: "",
        zipCode = postalCode.value ?: "",
        gender = mappedGender,
        dateOfBirth = birthDate.value?.toString(),
        country = country.value?.name ?: "",
        emailOptInYN = emailOptIn.value,
        cellPhone = mobilePhone.value ?: ""
    )
}

