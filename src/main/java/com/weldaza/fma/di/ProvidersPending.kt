package com.weldaza.fma.di

import android.app.Application
import androidx.core.util.PatternsCompat
import com.weldaza.fma.api.client.rest.service.oauth.OAuthManager
import com.weldaza.fma.api.passes.headers.ApiKeyHeaders
import com.weldaza.fma.core.data.remote.service.LocationProvider
import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.feature.location.interactor.GetLocationsForApp
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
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
import sdk.client.domain.location.LocationSource
import java.time.Instant
import java.time.OffsetDateTime

// The providers of Providers.kt that wait for other areas (NOT-BUILT): the passes' OAuth manager (OAuthManager,
// OAuthDataService, ApiKeyHeaders), the location source (LocationProvider, LocationSource, GetLocationsForApp) and the
// profile's field rules (ErrorType as the profile area built it takes one argument; the rule classes are missing).

fun provideLocationProvider(getSelectedLocation: GetSelectedLocation, getWapGlobalSettings: GetLocationsForApp): LocationSource = LocationProvider(getSelectedLocation, getWapGlobalSettings)
