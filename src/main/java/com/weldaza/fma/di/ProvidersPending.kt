package com.weldaza.fma.di

import android.app.Application
import androidx.core.util.PatternsCompat
import com.weldaza.fma.api.client.rest.service.oauth.OAuthManager
import com.weldaza.fma.api.passes.headers.ApiKeyHeaders
import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.feature.profile.domain.usecase.GetGenderOptionsUseCase
import com.weldaza.fma.feature.profile.cleanup.GetLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.domain.usecase.GetReferralTypesUseCase
import com.weldaza.fma.feature.profile.domain.usecase.GetRequiredProfileFieldsUseCase
import com.weldaza.fma.feature.profile.domain.usecase.ProfileFieldRule
import com.weldaza.fma.feature.profile.presentation.BirthDateFieldRule
import com.weldaza.fma.feature.profile.presentation.ChoiceFieldRule
import com.weldaza.fma.feature.profile.presentation.CountryFieldRule
import com.weldaza.fma.feature.profile.presentation.EmailFieldRule
import com.weldaza.fma.feature.profile.presentation.ErrorType
import com.weldaza.fma.feature.profile.presentation.GenderFieldRule
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverFieldRule
import com.weldaza.fma.feature.profile.presentation.ReferralFieldRule
import com.weldaza.fma.feature.profile.presentation.RequiredFieldRule
import com.weldaza.fma.feature.profile.presentation.StateFieldRule
import com.galrelor.android.util.api.service.oauth.OAuthDataService
import sdk.client.data.api.service.rest.ReviewsService
import java.time.Instant
import java.time.OffsetDateTime

// The providers of Providers.kt that wait for other areas (NOT-BUILT): the passes' OAuth manager (OAuthManager,
// OAuthDataService, ApiKeyHeaders) and the
// profile's field rules (ErrorType as the profile area built it takes one argument; the rule classes are missing).

<<<<<<< HEAD
fun provideLocationProvider(getSelectedLocation: GetSelectedLocation, getWapGlobalSettings: GetLocationsForApp): LocationSource = LocationProvider(getSelectedLocation, getWapGlobalSettings)
||||||| 59e8ecc
fun provideOAuthManager(environmentManager: EndpointProvider, context: Application, mbDataService: ReviewsService): OAuthManager {
    val passesService = OAuthDataService.getInstance(ApiKeyHeaders(environmentManager.getEnvironment()), mbDataService.getConfiguration(), context)
    passesService.setDelegate(mbDataService)
    return OAuthManager(environmentManager, passesService)
}

fun provideLocationProvider(getSelectedLocation: GetSelectedLocation, getWapGlobalSettings: GetLocationsForApp): LocationSource = LocationProvider(getSelectedLocation, getWapGlobalSettings)

fun provideProfileViewModel(
    worldRegionsRepository: AccountSession,
    getGenderOptions: GetGenderOptionsUseCase,
    getRequiredProfileFields: GetRequiredProfileFieldsUseCase,
    getLiabilityWaiver: GetLiabilityWaiverUseCase,
    getReferralTypes: GetReferralTypesUseCase
): ErrorType = ErrorType(
    LiabilityWaiverFieldRule(getLiabilityWaiver),
    RequiredFieldRule(getRequiredProfileFields) { isFirstNameRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isMiddleNameRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isLastNameRequired() },
    CountryFieldRule(worldRegionsRepository),
    RequiredFieldRule(getRequiredProfileFields) { isAddressLine1Required() },
    RequiredFieldRule(getRequiredProfileFields) { isAddressLine2Required() },
    StateFieldRule(getRequiredProfileFields, worldRegionsRepository),
    RequiredFieldRule(getRequiredProfileFields) { isCityRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isPostalCodeRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isMobilePhoneRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isHomePhoneRequired() },
    EmailFieldRule(getRequiredProfileFields, PatternsCompat.EMAIL_ADDRESS.toRegex(), ReceiverPredicate),
    BirthDateFieldRule(getRequiredProfileFields,
        minimumDate = Instant.from(OffsetDateTime.now().minusYears(120)),
        maximumDate = Instant.from(OffsetDateTime.now().minusYears(13))
    ) { isBirthDateRequired() },
    GenderFieldRule(getRequiredProfileFields, getGenderOptions),
    ReferralFieldRule(getRequiredProfileFields, getReferralTypes),
    ChoiceFieldRule(listOf("N/A"), getRequiredProfileFields) { isEmergencyContactRelationshipRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isEmergencyContactNameRequired() },
    ChoiceFieldRule(listOf("N/A"), getRequiredProfileFields) { isEmergencyContactNotifyRequired() },
    ProfileFieldRule.Toggle()
)
=======
fun provideOAuthManager(environmentManager: EndpointProvider, context: Application, mbDataService: ReviewsService): OAuthManager {
    val passesService = OAuthDataService.getInstance(ApiKeyHeaders(environmentManager.getEnvironment()), mbDataService.getConfiguration(), context)
    passesService.setDelegate(mbDataService)
    return OAuthManager(environmentManager, passesService)
}

fun provideProfileViewModel(
    worldRegionsRepository: AccountSession,
    getGenderOptions: GetGenderOptionsUseCase,
    getRequiredProfileFields: GetRequiredProfileFieldsUseCase,
    getLiabilityWaiver: GetLiabilityWaiverUseCase,
    getReferralTypes: GetReferralTypesUseCase
): ErrorType = ErrorType(
    LiabilityWaiverFieldRule(getLiabilityWaiver),
    RequiredFieldRule(getRequiredProfileFields) { isFirstNameRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isMiddleNameRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isLastNameRequired() },
    CountryFieldRule(worldRegionsRepository),
    RequiredFieldRule(getRequiredProfileFields) { isAddressLine1Required() },
    RequiredFieldRule(getRequiredProfileFields) { isAddressLine2Required() },
    StateFieldRule(getRequiredProfileFields, worldRegionsRepository),
    RequiredFieldRule(getRequiredProfileFields) { isCityRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isPostalCodeRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isMobilePhoneRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isHomePhoneRequired() },
    EmailFieldRule(getRequiredProfileFields, PatternsCompat.EMAIL_ADDRESS.toRegex(), ReceiverPredicate),
    BirthDateFieldRule(getRequiredProfileFields,
        minimumDate = Instant.from(OffsetDateTime.now().minusYears(120)),
        maximumDate = Instant.from(OffsetDateTime.now().minusYears(13))
    ) { isBirthDateRequired() },
    GenderFieldRule(getRequiredProfileFields, getGenderOptions),
    ReferralFieldRule(getRequiredProfileFields, getReferralTypes),
    ChoiceFieldRule(listOf("N/A"), getRequiredProfileFields) { isEmergencyContactRelationshipRequired() },
    RequiredFieldRule(getRequiredProfileFields) { isEmergencyContactNameRequired() },
    ChoiceFieldRule(listOf("N/A"), getRequiredProfileFields) { isEmergencyContactNotifyRequired() },
    ProfileFieldRule.Toggle()
)
>>>>>>> core
