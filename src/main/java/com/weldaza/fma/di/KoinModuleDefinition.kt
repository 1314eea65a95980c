package com.weldaza.fma.di

import com.weldaza.fma.data.remote.AccountRemoteSource
import com.weldaza.fma.data.remote.AppointmentDataSource
import com.weldaza.fma.data.remote.AuthRemoteSource
import com.weldaza.fma.data.remote.ClassDataSource
import com.weldaza.fma.data.remote.ClientDataSource
import com.weldaza.fma.common.data.remote.ContractDataSource
import com.weldaza.fma.common.data.remote.LocationDataSource
import com.weldaza.fma.common.data.remote.PaymentDataSource
import com.weldaza.fma.common.data.remote.PurchaseDataSource
import com.weldaza.fma.common.data.remote.WaiverDataSource
import com.weldaza.fma.common.domain.repository.AccountRepository
import com.weldaza.fma.common.domain.repository.AppointmentRepository
import com.weldaza.fma.common.domain.repository.ClassRepository
import com.weldaza.fma.common.domain.repository.ClientRepository
import com.weldaza.fma.common.domain.repository.ContractRepository
import com.weldaza.fma.common.domain.repository.LocationRepository
import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.common.domain.repository.PurchaseRepository
import com.weldaza.fma.common.domain.repository.WaiverRepository
import com.weldaza.fma.core.data.cache.AppointmentCache
import com.weldaza.fma.core.data.cache.ClassCache
import com.weldaza.fma.core.data.cache.ClientCache
import com.weldaza.fma.core.data.cache.LocationCache
import com.weldaza.fma.core.data.cache.PassCache
import com.weldaza.fma.core.data.cache.PurchaseCache
import com.weldaza.fma.core.data.cache.UserCache
import com.weldaza.fma.feature.login.data.source.LoginDataSource
import com.weldaza.fma.feature.profile.ProfileAccountViewModel
import com.weldaza.fma.feature.profile.ProfileDetailsViewModel
import com.weldaza.fma.feature.profile.ProfilePassesViewModel
import com.weldaza.fma.feature.profile.ProfilePurchasesViewModel
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.ProfileSettingsViewModel
import com.weldaza.fma.feature.profile.ProfileViewModel
import com.weldaza.fma.feature.profile.domain.ProfileMapper
import com.weldaza.fma.feature.profile.domain.cleanup.AddPaymentMethodUseCase
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.domain.cleanup.ChangePasswordUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.DeleteAccountUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.DeleteProfileImageUseCase
import com.weldaza.fma.feature.profile.cleanup.FallbackGenderOptionInteractor
import com.weldaza.fma.feature.profile.domain.cleanup.GetAccountBalanceUseCase
import com.weldaza.fma.feature.profile.cleanup.GetActivePassesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetAppointmentsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientRelationshipsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetContractsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetCountriesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetEmergencyContactUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetFamilyMembersUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetGenderOptionsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetGiftCardsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetHomeLocationUseCase
import com.weldaza.fma.feature.profile.cleanup.GetInactivePassesUseCase
import com.weldaza.fma.feature.profile.cleanup.GetLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetLocationsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetMembershipsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetNotificationSettingsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetPastVisitsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetPaymentMethodsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetProfileImageUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetPurchaseHistoryUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetReferralTypesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetStatesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetUpcomingVisitsUseCase
import com.weldaza.fma.feature.profile.cleanup.ProfileHelper
import com.weldaza.fma.feature.profile.cleanup.ProfileRepository
import com.weldaza.fma.feature.profile.cleanup.ProfileService
import com.weldaza.fma.feature.profile.cleanup.ProfileSettings
import com.weldaza.fma.feature.profile.cleanup.ProfileSettingsStore
import com.weldaza.fma.feature.profile.cleanup.ProfileUserStore
import com.weldaza.fma.feature.profile.cleanup.PurgePassesInteractor
import com.weldaza.fma.feature.profile.cleanup.PurgePaymentMethodsInteractor
import com.weldaza.fma.feature.profile.domain.cleanup.RemovePaymentMethodUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.SetHomeLocationUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.SignLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.SignOutUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateEmergencyContactUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateNotificationSettingsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UploadProfileImageUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidateBirthDateUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidateEmailUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidatePhoneUseCase
import com.weldaza.fma.feature.profile.domain.preferences.ProfilePreferencesProvider
import com.weldaza.fma.feature.profile.presentation.ErrorType
import com.weldaza.fma.geofence.GeofenceRepository
import com.galrelor.connect.utils.ConnectHelper
import i.c.b.a.e.a
import platform.sdk.client.api.data.service.AuthApiService
import platform.sdk.client.api.data.service.ClientApiService
import platform.sdk.client.api.data.service.SessionApiService

/**
 * Module body: registers the shared singletons and the profile ViewModels.
 */
internal object KoinModuleDefinition : Function1<i.c.c.i.a, Unit> {
    override fun invoke(p1: i.c.c.i.a) {
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GeofenceRepository::class,
                null,
                GeofenceRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ClientApiService::class,
                null,
                ClientApiServiceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AuthApiService::class,
                null,
                AuthApiServiceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                SessionApiService::class,
                null,
                SessionApiServiceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AuthRemoteSource::class,
                null,
                AuthRemoteSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                UserCache::class,
                null,
                UserCacheDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                LocationCache::class,
                null,
                LocationCacheDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ClassCache::class,
                null,
                ClassCacheDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AppointmentCache::class,
                null,
                AppointmentCacheDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ClientCache::class,
                null,
                ClientCacheDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                PassCache::class,
                null,
                PassCacheDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AccountRemoteSource::class,
                null,
                AccountRemoteSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AccountRepository::class,
                null,
                AccountRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetClientUseCase::class,
                null,
                GetClientUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                UpdateClientUseCase::class,
                null,
                UpdateClientUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ClientRepository::class,
                null,
                ClientRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ClientDataSource::class,
                null,
                ClientDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ClassDataSource::class,
                null,
                ClassDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AppointmentDataSource::class,
                null,
                AppointmentDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                PurchaseDataSource::class,
                null,
                PurchaseDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                PaymentDataSource::class,
                null,
                PaymentDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                PurchaseRepository::class,
                null,
                PurchaseRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                PaymentRepository::class,
                null,
                PaymentRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                LocationDataSource::class,
                null,
                LocationDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                LocationRepository::class,
                null,
                LocationRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ContractDataSource::class,
                null,
                ContractDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ContractRepository::class,
                null,
                ContractRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ClassRepository::class,
                null,
                ClassRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ProfileSettings::class,
                null,
                ProfileSettingsDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                PurgePaymentMethodsInteractor::class,
                null,
                PurgePaymentMethodsInteractorDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AppointmentRepository::class,
                null,
                AppointmentRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                FallbackGenderOptionInteractor::class,
                null,
                FallbackGenderOptionInteractorDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ConnectHelper::class,
                null,
                ConnectHelperDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetUpcomingVisitsUseCase::class,
                null,
                GetUpcomingVisitsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetPastVisitsUseCase::class,
                null,
                GetPastVisitsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetPurchaseHistoryUseCase::class,
                null,
                GetPurchaseHistoryUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetPaymentMethodsUseCase::class,
                null,
                GetPaymentMethodsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AddPaymentMethodUseCase::class,
                null,
                AddPaymentMethodUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                RemovePaymentMethodUseCase::class,
                null,
                RemovePaymentMethodUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetContractsUseCase::class,
                null,
                GetContractsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetRequiredFieldsUseCase::class,
                null,
                GetRequiredFieldsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ProfileService::class,
                null,
                ProfileServiceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                LoginDataSource::class,
                null,
                LoginDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ProfileRepository::class,
                null,
                ProfileRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ProfileUserStore::class,
                null,
                ProfileUserStoreDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                AuthenticationStateInteractor::class,
                null,
                AuthenticationStateInteractorDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetAccountBalanceUseCase::class,
                null,
                GetAccountBalanceUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetGiftCardsUseCase::class,
                null,
                GetGiftCardsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetGenderOptionsUseCase::class,
                null,
                GetGenderOptionsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetReferralTypesUseCase::class,
                null,
                GetReferralTypesUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetMembershipsUseCase::class,
                null,
                GetMembershipsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                SignLiabilityWaiverUseCase::class,
                null,
                SignLiabilityWaiverUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetActivePassesUseCase::class,
                null,
                GetActivePassesUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetInactivePassesUseCase::class,
                null,
                GetInactivePassesUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetProfileImageUseCase::class,
                null,
                GetProfileImageUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                PurgePassesInteractor::class,
                null,
                PurgePassesInteractorDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                UploadProfileImageUseCase::class,
                null,
                UploadProfileImageUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                DeleteProfileImageUseCase::class,
                null,
                DeleteProfileImageUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ProfileHelper::class,
                null,
                ProfileHelperDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetLocationsUseCase::class,
                null,
                GetLocationsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetHomeLocationUseCase::class,
                null,
                GetHomeLocationUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                SetHomeLocationUseCase::class,
                null,
                SetHomeLocationUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetNotificationSettingsUseCase::class,
                null,
                GetNotificationSettingsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                WaiverDataSource::class,
                null,
                WaiverDataSourceDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                PurchaseCache::class,
                null,
                PurchaseCacheDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                WaiverRepository::class,
                null,
                WaiverRepositoryDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                UpdateNotificationSettingsUseCase::class,
                null,
                UpdateNotificationSettingsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetClientRelationshipsUseCase::class,
                null,
                GetClientRelationshipsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetLiabilityWaiverUseCase::class,
                null,
                GetLiabilityWaiverUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetFamilyMembersUseCase::class,
                null,
                GetFamilyMembersUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ProfileMapper::class,
                null,
                ProfileMapperDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetEmergencyContactUseCase::class,
                null,
                GetEmergencyContactUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ProfileSettingsStore::class,
                null,
                ProfileSettingsStoreDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                UpdateEmergencyContactUseCase::class,
                null,
                UpdateEmergencyContactUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ValidateEmailUseCase::class,
                null,
                ValidateEmailUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ValidatePhoneUseCase::class,
                null,
                ValidatePhoneUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ValidateBirthDateUseCase::class,
                null,
                ValidateBirthDateUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetCountriesUseCase::class,
                null,
                GetCountriesUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetStatesUseCase::class,
                null,
                GetStatesUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ErrorType::class,
                null,
                ErrorTypeDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ProfilePreferencesProvider::class,
                null,
                ProfilePreferencesProviderDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                ChangePasswordUseCase::class,
                null,
                ChangePasswordUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                DeleteAccountUseCase::class,
                null,
                DeleteAccountUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                SignOutUseCase::class,
                null,
                SignOutUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            g(i.c.c.e.a(
                this,
                GetAppointmentsUseCase::class,
                null,
                GetAppointmentsUseCaseDefinition,
                i.c.c.e.e.Single,
                emptyList(),
                p1.d(false, false)
            ))
        }
        p1.b().run {
            val definition = i.c.c.e.a(
                this,
                ProfileViewModel::class,
                null,
                ProfileViewModelDefinition,
                i.c.c.e.e.Factory,
                emptyList(),
                p1.d(false)
            )
            g(definition)
            // marks the factory as a ViewModel definition
            definition.a()
        }
        p1.b().run {
            val definition = i.c.c.e.a(
                this,
                ProfileScheduleViewModel::class,
                null,
                ProfileScheduleViewModelDefinition,
                i.c.c.e.e.Factory,
                emptyList(),
                p1.d(false)
            )
            g(definition)
            definition.a()
        }
        p1.b().run {
            val definition = i.c.c.e.a(
                this,
                ProfileAccountViewModel::class,
                null,
                ProfileAccountViewModelDefinition,
                i.c.c.e.e.Factory,
                emptyList(),
                p1.d(false)
            )
            g(definition)
            definition.a()
        }
        p1.b().run {
            val definition = i.c.c.e.a(
                this,
                ProfilePassesViewModel::class,
                null,
                ProfilePassesViewModelDefinition,
                i.c.c.e.e.Factory,
                emptyList(),
                p1.d(false)
            )
            g(definition)
            definition.a()
        }
        p1.b().run {
            val definition = i.c.c.e.a(
                this,
                ProfilePurchasesViewModel::class,
                null,
                ProfilePurchasesViewModelDefinition,
                i.c.c.e.e.Factory,
                emptyList(),
                p1.d(false)
            )
            g(definition)
            definition.a()
        }
        p1.b().run {
            val definition = i.c.c.e.a(
                this,
                ProfileSettingsViewModel::class,
                null,
                ProfileSettingsViewModelDefinition,
                i.c.c.e.e.Factory,
                emptyList(),
                p1.d(false)
            )
            g(definition)
            definition.a()
        }
        p1.b().run {
            val definition = i.c.c.e.a(
                this,
                ProfileDetailsViewModel::class,
                null,
                ProfileDetailsViewModelDefinition,
                i.c.c.e.e.Factory,
                emptyList(),
                p1.d(false)
            )
            g(definition)
            definition.a()
        }
    }
}
