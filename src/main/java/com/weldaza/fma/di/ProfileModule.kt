package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.CachedPassesRepository
import com.weldaza.fma.core.data.cache.PassCache
import com.weldaza.fma.common.data.remote.PaymentDataSource
import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.profile.PassesListViewModel
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.cleanup.GetActivePassesUseCase
import com.weldaza.fma.feature.profile.cleanup.GetInactivePassesUseCase
import com.weldaza.fma.feature.profile.cleanup.PurgePassesInteractor
import com.weldaza.fma.feature.profile.ProfileAccountViewModel
import com.weldaza.fma.feature.profile.ProfilePurchasesViewModel
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.cleanup.PurgePaymentMethodsInteractor
import com.weldaza.fma.feature.profile.domain.cleanup.AddPaymentMethodUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetAccountBalanceUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetEmergencyContactUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetGiftCardsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetHomeLocationUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.SetHomeLocationUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.RemovePaymentMethodUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetPaymentMethodsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateEmergencyContactUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidateBirthDateUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidateEmailUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.ValidatePhoneUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetPurchaseHistoryUseCase
import com.weldaza.fma.feature.profile.EditProfileViewModel
import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.ProfileViewModel
import com.weldaza.fma.feature.profile.cleanup.GetLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetClientUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetCountriesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetGenderOptionsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetReferralTypesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetStatesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.UpdateClientUseCase
import com.weldaza.fma.feature.profile.domain.usecase.CancelVisit
import com.weldaza.fma.feature.profile.domain.usecase.GetProfileScheduleVisits
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/** The Profile tab, edit profile, passes and My schedule: their view models and use cases, until KoinModuleDefinition loads. */
fun profileModule() = module {
    single { GetRequiredFieldsUseCase() }
    single { GetClientUseCase(CredentialsManager.getInstance(androidContext())) }
    single { UpdateClientUseCase(CredentialsManager.getInstance(androidContext())) }
    viewModel { ProfileViewModel(get(), get(), CredentialsManager.getInstance(androidContext())) }
    single { GetGenderOptionsUseCase() }
    single { GetReferralTypesUseCase() }
    single { GetCountriesUseCase(get()) }
    single { GetStatesUseCase() }
    viewModel { EditProfileViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { PaymentDataSource(CredentialsManager.getInstance(androidContext())) }
    single { PaymentRepository(get()) }
    single { GetPaymentMethodsUseCase(get()) }
    single { GetPurchaseHistoryUseCase(get()) }
    single { GetGiftCardsUseCase(get()) }
    single { GetAccountBalanceUseCase(get()) }
    single { AddPaymentMethodUseCase(get()) }
    single { RemovePaymentMethodUseCase(get()) }
    single { PurgePaymentMethodsInteractor(get<PaymentRepository>(), DispatcherProvider()) }
    viewModel { ProfileAccountViewModel(get()) }
    viewModel { ProfilePurchasesViewModel(get()) }
    single { GetEmergencyContactUseCase(get()) }
    single { UpdateEmergencyContactUseCase(get()) }
    single { GetHomeLocationUseCase(get()) }
    single { SetHomeLocationUseCase(get()) }
    single { ValidateEmailUseCase() }
    single { ValidatePhoneUseCase() }
    single { ValidateBirthDateUseCase() }
    single { GetLiabilityWaiverUseCase(CredentialsManager.getInstance(androidContext())) }
    viewModel { LiabilityWaiverViewModel(get()) }
    single { PassCache(get(), CredentialsManager.getInstance(androidContext())) } bind CachedPassesRepository::class
    single { GetActivePassesUseCase(get()) }
    single { GetInactivePassesUseCase(get()) }
    single { PurgePassesInteractor(get(), get()) }
    viewModel { PassesListViewModel(get(), get(), get(), get()) }
    single { GetProfileScheduleVisits() }
    single { CancelVisit() }
    viewModel { ProfileScheduleViewModel(get(), get(), get()) }
}
