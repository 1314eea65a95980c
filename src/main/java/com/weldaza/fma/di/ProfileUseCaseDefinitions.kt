/*
 * Koin definition functions for the profile feature. Each object implements (Scope,
 * DefinitionParameters) -> T, so a module can register it in place of a lambda. Its invoke builds
 * one instance, taking constructor arguments from three sources: scope.get(), the scope's
 * credentials property, and, for the two account use cases, ReviewsService.getInstance(). Koin's
 * scope.get() resolves by the declared parameter type and throws when that type has no definition.
 * No invoke reads its DefinitionParameters, so values passed with parametersOf are dropped, and
 * whether a lookup yields a shared or a fresh instance is decided where the object is registered.
 */
package com.weldaza.fma.di

import app.connect.session.auth.services.remote.ReviewsService
import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.core.data.cache.PassCache
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.FallbackGenderOptionInteractor
import com.weldaza.fma.feature.profile.cleanup.GetActivePassesUseCase
import com.weldaza.fma.feature.profile.cleanup.GetInactivePassesUseCase
import com.weldaza.fma.feature.profile.cleanup.GetLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.cleanup.ProfileRepository
import com.weldaza.fma.feature.profile.cleanup.ProfileService
import com.weldaza.fma.feature.profile.cleanup.GetGymInfo
import com.weldaza.fma.feature.profile.cleanup.GetClientProfile
import com.weldaza.fma.feature.profile.cleanup.ProfileUserStore
import com.weldaza.fma.feature.profile.cleanup.PurgePassesInteractor
import com.weldaza.fma.feature.profile.cleanup.PurgePaymentMethodsInteractor
import com.weldaza.fma.feature.profile.domain.ProfileMapper
import com.weldaza.fma.feature.profile.domain.cleanup.*
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Takes only the scope's credentials property, so this definition makes no scope.get() lookup of
 * its own.
 */
internal object GetClientUseCaseDefinition : (Scope, DefinitionParameters) -> GetClientUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClientUseCase = GetClientUseCase(scope.credentials)
}

/**
 * Built the same way as GetClientUseCase, from the credentials alone, so both client use cases
 * depend on the same scope property.
 */
internal object UpdateClientUseCaseDefinition : (Scope, DefinitionParameters) -> UpdateClientUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateClientUseCase = UpdateClientUseCase(scope.credentials)
}

/**
 * GetGymInfo also takes just the scope's credentials, with no typed lookup.
 */
internal object GetGymInfoDefinition : (Scope, DefinitionParameters) -> GetGymInfo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGymInfo = GetGymInfo(scope.credentials)
}

/**
 * The explicit type argument fixes the first lookup to PaymentRepository, and the second
 * argument's type is inferred from the constructor's second parameter. Kotlin evaluates arguments
 * left to right, so PaymentRepository is resolved first.
 */
internal object PurgePaymentMethodsInteractorDefinition : (Scope, DefinitionParameters) -> PurgePaymentMethodsInteractor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurgePaymentMethodsInteractor = PurgePaymentMethodsInteractor(scope.get<PaymentRepository>(), scope.get())
}

/**
 * The one dependency is resolved from the constructor's parameter type; if that type has no
 * definition, Koin throws when this interactor is requested.
 */
internal object FallbackGenderOptionInteractorDefinition : (Scope, DefinitionParameters) -> FallbackGenderOptionInteractor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FallbackGenderOptionInteractor = FallbackGenderOptionInteractor(scope.get())
}

/**
 * The single scope.get() takes its type from the constructor, so adding a constructor parameter
 * needs a matching lookup here.
 */
internal object GetUpcomingVisitsUseCaseDefinition : (Scope, DefinitionParameters) -> GetUpcomingVisitsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUpcomingVisitsUseCase = GetUpcomingVisitsUseCase(scope.get())
}

/**
 * Same shape as the upcoming-visits definition: one inferred lookup and no use of the parameters.
 */
internal object GetPastVisitsUseCaseDefinition : (Scope, DefinitionParameters) -> GetPastVisitsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPastVisitsUseCase = GetPastVisitsUseCase(scope.get())
}

/**
 * The DefinitionParameters argument is unused, so a caller cannot pass a runtime value such as a
 * client id through the lookup.
 */
internal object GetPurchaseHistoryUseCaseDefinition : (Scope, DefinitionParameters) -> GetPurchaseHistoryUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPurchaseHistoryUseCase = GetPurchaseHistoryUseCase(scope.get())
}

/**
 * One inferred lookup; the add and remove payment method definitions below resolve their single
 * dependency the same way.
 */
internal object GetPaymentMethodsUseCaseDefinition : (Scope, DefinitionParameters) -> GetPaymentMethodsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPaymentMethodsUseCase = GetPaymentMethodsUseCase(scope.get())
}

/**
 * Resolved exactly like GetPaymentMethodsUseCase, by the constructor's single parameter type.
 */
internal object AddPaymentMethodUseCaseDefinition : (Scope, DefinitionParameters) -> AddPaymentMethodUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddPaymentMethodUseCase = AddPaymentMethodUseCase(scope.get())
}

/**
 * One inferred lookup, matching the other payment method definitions.
 */
internal object RemovePaymentMethodUseCaseDefinition : (Scope, DefinitionParameters) -> RemovePaymentMethodUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemovePaymentMethodUseCase = RemovePaymentMethodUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object GetContractsUseCaseDefinition : (Scope, DefinitionParameters) -> GetContractsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetContractsUseCase = GetContractsUseCase(scope.get())
}

/**
 * Built with no arguments, so it depends on no other registration.
 */
internal object GetRequiredFieldsUseCaseDefinition : (Scope, DefinitionParameters) -> GetRequiredFieldsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRequiredFieldsUseCase = GetRequiredFieldsUseCase()
}

/**
 * ProfileService takes no arguments; StoreLegacyInfoFactory looks it up by class, so it must be
 * registered for that factory to work.
 */
internal object ProfileServiceDefinition : (Scope, DefinitionParameters) -> ProfileService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileService = ProfileService()
}

/**
 * Four arguments in constructor order: two inferred lookups, the credentials in third position,
 * then a fourth lookup. If the constructor's parameters move, this list must be reordered to
 * match.
 */
internal object ProfileRepositoryDefinition : (Scope, DefinitionParameters) -> ProfileRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileRepository = ProfileRepository(scope.get(), scope.get(), scope.credentials, scope.get())
}

/**
 * Only the credentials, like the client use cases.
 */
internal object ProfileUserStoreDefinition : (Scope, DefinitionParameters) -> ProfileUserStore {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileUserStore = ProfileUserStore(scope.credentials)
}

/**
 * One inferred lookup.
 */
internal object AuthenticationStateInteractorDefinition : (Scope, DefinitionParameters) -> AuthenticationStateInteractor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationStateInteractor = AuthenticationStateInteractor(scope.get())
}

/**
 * One inferred lookup.
 */
internal object GetAccountBalanceUseCaseDefinition : (Scope, DefinitionParameters) -> GetAccountBalanceUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAccountBalanceUseCase = GetAccountBalanceUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object GetGiftCardsUseCaseDefinition : (Scope, DefinitionParameters) -> GetGiftCardsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGiftCardsUseCase = GetGiftCardsUseCase(scope.get())
}

/**
 * No arguments; it needs nothing from the scope.
 */
internal object GetGenderOptionsUseCaseDefinition : (Scope, DefinitionParameters) -> GetGenderOptionsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGenderOptionsUseCase = GetGenderOptionsUseCase()
}

/**
 * No arguments, like GetGenderOptionsUseCase.
 */
internal object GetReferralTypesUseCaseDefinition : (Scope, DefinitionParameters) -> GetReferralTypesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetReferralTypesUseCase = GetReferralTypesUseCase()
}

/**
 * One inferred lookup.
 */
internal object GetMembershipsUseCaseDefinition : (Scope, DefinitionParameters) -> GetMembershipsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMembershipsUseCase = GetMembershipsUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object SignLiabilityWaiverUseCaseDefinition : (Scope, DefinitionParameters) -> SignLiabilityWaiverUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignLiabilityWaiverUseCase = SignLiabilityWaiverUseCase(scope.get())
}

/**
 * One inferred lookup; the inactive passes definition below is built the same way.
 */
internal object GetActivePassesUseCaseDefinition : (Scope, DefinitionParameters) -> GetActivePassesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetActivePassesUseCase = GetActivePassesUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object GetInactivePassesUseCaseDefinition : (Scope, DefinitionParameters) -> GetInactivePassesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetInactivePassesUseCase = GetInactivePassesUseCase(scope.get())
}

/**
 * One inferred lookup, as for the upload and delete image definitions.
 */
internal object GetProfileImageUseCaseDefinition : (Scope, DefinitionParameters) -> GetProfileImageUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProfileImageUseCase = GetProfileImageUseCase(scope.get())
}

/**
 * PassCache is named explicitly for the first lookup and the second is inferred, mirroring
 * PurgePaymentMethodsInteractorDefinition.
 */
internal object PurgePassesInteractorDefinition : (Scope, DefinitionParameters) -> PurgePassesInteractor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurgePassesInteractor = PurgePassesInteractor(scope.get<PassCache>(), scope.get())
}

/**
 * One inferred lookup.
 */
internal object UploadProfileImageUseCaseDefinition : (Scope, DefinitionParameters) -> UploadProfileImageUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UploadProfileImageUseCase = UploadProfileImageUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object DeleteProfileImageUseCaseDefinition : (Scope, DefinitionParameters) -> DeleteProfileImageUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteProfileImageUseCase = DeleteProfileImageUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object GetLocationsUseCaseDefinition : (Scope, DefinitionParameters) -> GetLocationsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocationsUseCase = GetLocationsUseCase(scope.get())
}

/**
 * One inferred lookup; the set-home-location definition resolves its dependency the same way.
 */
internal object GetHomeLocationUseCaseDefinition : (Scope, DefinitionParameters) -> GetHomeLocationUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetHomeLocationUseCase = GetHomeLocationUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object SetHomeLocationUseCaseDefinition : (Scope, DefinitionParameters) -> SetHomeLocationUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetHomeLocationUseCase = SetHomeLocationUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object GetNotificationSettingsUseCaseDefinition : (Scope, DefinitionParameters) -> GetNotificationSettingsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetNotificationSettingsUseCase = GetNotificationSettingsUseCase(scope.get())
}

/**
 * One inferred lookup.
 */
internal object UpdateNotificationSettingsUseCaseDefinition : (Scope, DefinitionParameters) -> UpdateNotificationSettingsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateNotificationSettingsUseCase = UpdateNotificationSettingsUseCase(scope.get())
}

/**
 * Only the credentials, with no typed lookup.
 */
internal object GetClientRelationshipsUseCaseDefinition : (Scope, DefinitionParameters) -> GetClientRelationshipsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClientRelationshipsUseCase = GetClientRelationshipsUseCase(scope.credentials)
}

/**
 * One lookup first, then the credentials, in that order to match the constructor.
 */
internal object GetLiabilityWaiverUseCaseDefinition : (Scope, DefinitionParameters) -> GetLiabilityWaiverUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLiabilityWaiverUseCase = GetLiabilityWaiverUseCase(scope.get(), scope.credentials)
}

/**
 * Two inferred lookups followed by the credentials, in constructor order.
 */
internal object GetFamilyMembersUseCaseDefinition : (Scope, DefinitionParameters) -> GetFamilyMembersUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFamilyMembersUseCase = GetFamilyMembersUseCase(scope.get(), scope.get(), scope.credentials)
}

/**
 * No arguments.
 */
internal object ProfileMapperDefinition : (Scope, DefinitionParameters) -> ProfileMapper {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileMapper = ProfileMapper()
}

/**
 * One inferred lookup.
 */
internal object GetEmergencyContactUseCaseDefinition : (Scope, DefinitionParameters) -> GetEmergencyContactUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetEmergencyContactUseCase = GetEmergencyContactUseCase(scope.get())
}

/**
 * Only the credentials.
 */
internal object GetClientProfileDefinition : (Scope, DefinitionParameters) -> GetClientProfile {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClientProfile = GetClientProfile(scope.credentials)
}

/**
 * One inferred lookup.
 */
internal object UpdateEmergencyContactUseCaseDefinition : (Scope, DefinitionParameters) -> UpdateEmergencyContactUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateEmergencyContactUseCase = UpdateEmergencyContactUseCase(scope.get())
}

/**
 * No arguments; the phone and birth-date validators below are built the same way.
 */
internal object ValidateEmailUseCaseDefinition : (Scope, DefinitionParameters) -> ValidateEmailUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateEmailUseCase = ValidateEmailUseCase()
}

/**
 * No arguments.
 */
internal object ValidatePhoneUseCaseDefinition : (Scope, DefinitionParameters) -> ValidatePhoneUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidatePhoneUseCase = ValidatePhoneUseCase()
}

/**
 * No arguments.
 */
internal object ValidateBirthDateUseCaseDefinition : (Scope, DefinitionParameters) -> ValidateBirthDateUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateBirthDateUseCase = ValidateBirthDateUseCase()
}

/**
 * One inferred lookup, while GetStatesUseCase below takes none.
 */
internal object GetCountriesUseCaseDefinition : (Scope, DefinitionParameters) -> GetCountriesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCountriesUseCase = GetCountriesUseCase(scope.get())
}

/**
 * No arguments.
 */
internal object GetStatesUseCaseDefinition : (Scope, DefinitionParameters) -> GetStatesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetStatesUseCase = GetStatesUseCase()
}

/**
 * Built through provideProfileValidator, not a constructor. Each of its five parameters gets its
 * own scope.get(), typed by that function's signature and resolved left to right.
 */
internal object ProfileValidatorDefinition : (Scope, DefinitionParameters) -> ProfileValidator {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileValidator =
        provideProfileValidator(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

/**
 * The service comes from ReviewsService.getInstance() rather than the scope, so a Koin override or
 * test module for that type does not reach this use case.
 */
internal object ChangePasswordUseCaseDefinition : (Scope, DefinitionParameters) -> ChangePasswordUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePasswordUseCase = ChangePasswordUseCase(ReviewsService.getInstance())
}

/**
 * Mixes the statically obtained ReviewsService with one scope lookup for the second argument.
 */
internal object DeleteAccountUseCaseDefinition : (Scope, DefinitionParameters) -> DeleteAccountUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteAccountUseCase = DeleteAccountUseCase(ReviewsService.getInstance(), scope.get())
}

/**
 * Two inferred lookups, one per constructor parameter.
 */
internal object SignOutUseCaseDefinition : (Scope, DefinitionParameters) -> SignOutUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignOutUseCase = SignOutUseCase(scope.get(), scope.get())
}

/**
 * One inferred lookup.
 */
internal object GetAppointmentsUseCaseDefinition : (Scope, DefinitionParameters) -> GetAppointmentsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAppointmentsUseCase = GetAppointmentsUseCase(scope.get())
}
