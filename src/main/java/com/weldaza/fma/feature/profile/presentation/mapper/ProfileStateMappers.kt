package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.Client2
import com.weldaza.fma.core.domain.ClientVisitDomain
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.ItemStatus
import com.weldaza.fma.core.domain.LiabilityReleaseDomain
import com.weldaza.fma.core.domain.ProfileSettings
import com.weldaza.fma.core.domain.UserItem
import com.weldaza.fma.feature.profile.cleanup.ProfileDetail
import com.weldaza.fma.feature.profile.cleanup.model.account.ProfileAccount
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.ErrorType
import com.weldaza.fma.feature.profile.presentation.FormErrorState
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverMappers
import com.weldaza.fma.feature.profile.presentation.ProfileFieldStates
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import java.time.Instant
import java.time.format.DateTimeFormatter

fun ProfileFields.toPresentation(
    params: ProfileEditViewParam,
    requiredFields: ItemStatus,
    genderOptions: List<ProfileSettings>,
    referralOptions: List<Client2>,
    countryList: List<Country>,
    stateList: List<ClientVisitDomain>,
    userIdentityInfo: ProfileAccount,
    liabilityWaiverEntity: LiabilityReleaseDomain,
    birthDateFormatter: DateTimeFormatter = params.birthDateFormatter,
    minDate: Instant = params.minBirthDate,
    maxDate: Instant = params.maxBirthDate,
    requiredFieldError: (ErrorType.ValidationError) -> String = { params.fieldRequiredErrorMessage },
    dateErrorMapper: (DateValidationError) -> String = { params.dateInvalidErrorMessage },
    countryErrorMapper: (ErrorType.ValidationError) -> String = { params.countryRequiredErrorMessage },
    stateErrorMapper: (ErrorType.ValidationError) -> String = { params.stateRequiredErrorMessage }
): ProfileState {
    val fields = ProfileFieldStates(
        gender = SimpleOptionMappers.toPresentation(
            field = gender,
            required = requiredFields.genderRequired,
            options = genderOptions,
            requiredErrorMessage = requiredFieldError
        ),
        referredBy = SelectableItemMappers.toPresentation(
            field = referredBy,
            required = requiredFields.referredByRequired,
            items = referralOptions,
            requiredErrorMessage = requiredFieldError
        ),
        country = LocaleOptionMappers.toPresentation(
            field = country,
            required = true,
            options = countryList,
            requiredErrorMessage = countryErrorMapper
        ),
        state = SelectableOptionMappers.toPresentation(
            field = state,
            required = requiredFields.stateRequired,
            options = stateList,
            notApplicableText = params.notApplicableText,
            requiredErrorMessage = stateErrorMapper
        ),
        birthDate = toDatePresentation(
            field = birthDate,
            required = requiredFields.birthDateRequired,
            formatter = birthDateFormatter,
            minDate = minDate,
            maxDate = maxDate,
            requiredErrorMessage = requiredFieldError,
            formatErrorMessage = dateErrorMapper
        ),
        liabilityWaiver = LiabilityWaiverMappers.toPresentation(
            field = liabilityRelease,
            required = liabilityWaiverEntity.isRequired && liabilityWaiverEntity.isSigned,
            requiredErrorMessage = requiredFieldError
        ),
        emailOptIn = toOptionalBooleanPresentation(emailOptIn, requiredFieldError),
        mobilePhone = toStringPresentation(mobilePhone, requiredFields.mobilePhoneRequired, requiredFieldError),
        workPhone = toStringPresentation(workPhone, requiredFields.workPhoneRequired, requiredFieldError),
        homePhone = toStringPresentation(homePhone, requiredFields.homePhoneRequired, requiredFieldError),
        addressLine1 = toStringPresentation(addressLine1, requiredFields.addressRequired, requiredFieldError),
        city = toStringPresentation(city, requiredFields.cityRequired, requiredFieldError),
        postalCode = toStringPresentation(postalCode, requiredFields.postalCodeRequired, requiredFieldError),
        emergencyName = toStringPresentation(emergencyName, requiredFields.emergencyRequired, requiredFieldError),
        emergencyRelationship = toStringPresentation(emergencyRelationship, requiredFields.emergencyRequired, requiredFieldError),
        emergencyPhone = toStringPresentation(emergencyPhone, requiredFields.emergencyRequired, requiredFieldError),
        emergencyEmail = toStringPresentation(emergencyEmail, requiredFields.emergencyRequired, requiredFieldError),
        middleName = toStringPresentation(middleName, requiredFields.middleNameRequired, requiredFieldError),
        emergencyRequired = requiredFields.emergencyRequired,
        isAnyAdditionalFieldRequired = requiredFields.birthDateRequired || requiredFields.middleNameRequired ||
            requiredFields.genderRequired || requiredFields.referredByRequired
    )

    val avatar = AvatarMapper.toPresentation(
        userIdentityInfo = userIdentityInfo,
        emptyFullNameText = params.emptyFullName,
        emptyFullNameColor = params.emptyFullNameColor,
        fullNameColor = params.fullNameColor
    )

    return if (validity == ProfileFields.Validity.VALID) {
        ProfileState.ProfileSavedState(
            fields = fields,
            avatarState = avatar
        )
    } else {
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

fun ProfileFields.toRemoteUser(fromUser: UserItem): com.galrelor.domain.User {
    val genderValue = gender.value?.value
    val mappedGender = when {
        genderValue.equals("male", ignoreCase = true) -> "male"
        genderValue.equals("female", ignoreCase = true) -> "female"
        else -> ""
    }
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

