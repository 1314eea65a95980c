/*
 * Fills a Koin module by hand. Each block builds a BeanDefinition keyed by a class and saves it
 * into the module's root scope, so each type here is later found by that exact class and nothing
 * else. The first 85 blocks register singletons (Kind.Single) that every consumer shares for the
 * life of the container: platform API services, remote sources, caches, repositories, use cases
 * and helpers. The last seven blocks register the profile ViewModels as factories and flag each
 * one as a ViewModel right after saving it. No instance is built while this runs, because each
 * definition object is only called on the first lookup of its type, so the blocks do not need to
 * follow dependency order.
 */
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
import com.weldaza.fma.common.domain.account.AccountRepository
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
import com.weldaza.fma.feature.profile.PassesListViewModel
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
import com.weldaza.fma.feature.profile.cleanup.GetGymInfo
import com.weldaza.fma.feature.profile.cleanup.GetClientProfile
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
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.geofence.GeofenceRepository
import com.galrelor.connect.utils.ConnectHelper
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import platform.sdk.client.api.data.service.AuthApiService
import platform.sdk.client.api.data.service.ClientApiService
import platform.sdk.client.api.data.service.SessionApiService

/**
 * Module body: registers the shared singletons and the profile ViewModels.
 */
internal object KoinModuleDefinition : Function1<org.koin.core.module.Module, Unit> {
    /**
     * Koin calls this with the module being declared, the same receiver a module { } lambda gets.
     * The object is a Function1<Module, Unit>, so it can be passed wherever such a module body is
     * expected. Running it twice against one module would save every definition a second time, and
     * the false override flag passed below makes Koin refuse those duplicates.
     */
    override fun invoke(p1: org.koin.core.module.Module) {
        // run makes the module's root scope definition the receiver. So the this passed as the
        // first BeanDefinition argument is that scope, and save is the scope's own method. Every
        // definition in this method goes into this same root scope; none is tied to a named scope.
        p1.rootScope.run {
            // The constructor arguments are, in order: owning scope, the class used as lookup key,
            // the qualifier (null means unnamed), the object that builds the instance, the kind,
            // extra types it can also be found under (none), and options. makeOptions(false,
            // false) asks for no override and no creation at start.
            save(org.koin.core.definition.BeanDefinition(
                this,
                GeofenceRepository::class,
                null,
                GeofenceRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // Platform SDK service types are keyed by their own classes, so consumers must request
        // ClientApiService itself. ClientApiServiceDefinition alone decides which object stands
        // behind that key the first time it is asked for.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ClientApiService::class,
                null,
                ClientApiServiceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // AuthApiService gets its own definition rather than sharing one with the other SDK
        // services. A consumer that needs both it and ClientApiService therefore receives two
        // distinct singletons, each reused by every other consumer of the same type.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AuthApiService::class,
                null,
                AuthApiServiceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // SessionApiService completes the three SDK service registrations. Like the others, it is
        // built lazily, so a failure inside SessionApiServiceDefinition surfaces at its first
        // lookup, not when this module is loaded.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                SessionApiService::class,
                null,
                SessionApiServiceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // With a null qualifier this is the only unnamed AuthRemoteSource the root scope can hold.
        // Saving another with override false is rejected by Koin instead of silently replacing
        // this one, so a second source needs a qualifier.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AuthRemoteSource::class,
                null,
                AuthRemoteSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // Caches are singletons, so the UserCache instance is one object for every repository, use
        // case and ViewModel that resolves it. Any change made through one consumer is seen by all
        // others until the container stops.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                UserCache::class,
                null,
                UserCacheDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // LocationCache follows the same lazy single pattern. It comes into existence on the first
        // request for its type, so a screen that never touches locations never causes it to be
        // built.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                LocationCache::class,
                null,
                LocationCacheDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ClassCache is keyed only by its class, with no secondary types. A consumer asking for a
        // supertype or an interface it implements will not be matched by this definition.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ClassCache::class,
                null,
                ClassCacheDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // AppointmentCache and the appointment data source and repository further down are three
        // separate keys. Each one is wired to the others only if its own definition object looks
        // them up.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AppointmentCache::class,
                null,
                AppointmentCacheDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ClientCache is shared the same way as UserCache. For example, if GetClientUseCase and
        // UpdateClientUseCase both resolve ClientCache, they hold the very same instance.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ClientCache::class,
                null,
                ClientCacheDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // PassCache is saved before the pass use cases that may read it. That order is not
        // required, because nothing is resolved until after the whole module is registered.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                PassCache::class,
                null,
                PassCacheDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // AccountRemoteSource comes from the app's data.remote package, while AccountRepository
        // below comes from the common domain package. They are separate keys, and the repository
        // reaches the source only through its own definition.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AccountRemoteSource::class,
                null,
                AccountRemoteSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // Registered under the AccountRepository type. Since the secondary-type list is empty,
        // asking Koin for the concrete class that AccountRepositoryDefinition returns finds
        // nothing unless some other definition covers that class.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AccountRepository::class,
                null,
                AccountRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // Use cases are singletons too. Two ViewModel instances built by the factories at the end
        // of this method therefore share one GetClientUseCase, and any field it keeps lives as
        // long as the container.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetClientUseCase::class,
                null,
                GetClientUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // UpdateClientUseCase is a separate singleton from GetClientUseCase. Holding one gives no
        // access to the other unless its definition object resolves it.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                UpdateClientUseCase::class,
                null,
                UpdateClientUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ClientRepository is saved after the use cases that may depend on it. This is harmless
        // because a definition runs only on first lookup, when every block in this method has
        // already been saved.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ClientRepository::class,
                null,
                ClientRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ClientDataSource is keyed by the class imported from data.remote. A type with the same
        // simple name in another package would be a different key.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ClientDataSource::class,
                null,
                ClientDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ClassDataSource pairs with ClassCache above and ClassRepository further down. All three
        // are independent singletons, each built by its own definition object on demand.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ClassDataSource::class,
                null,
                ClassDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // AppointmentDataSource is the last of the data sources imported from the app's
        // data.remote package. The remaining data sources come from the common data package.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AppointmentDataSource::class,
                null,
                AppointmentDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // PurchaseDataSource is taken from the common data.remote package. Its singleton is shared
        // by whatever resolves it, including PurchaseRepositoryDefinition if that object asks for
        // it.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                PurchaseDataSource::class,
                null,
                PurchaseDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // PaymentDataSource is registered next to PurchaseDataSource but under a distinct key.
        // Neither definition has a qualifier, so each type can appear only once in this scope.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                PaymentDataSource::class,
                null,
                PaymentDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // PurchaseRepository is the interface key from the common domain package. Consumers must
        // ask for that interface, not for whatever class PurchaseRepositoryDefinition constructs.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                PurchaseRepository::class,
                null,
                PurchaseRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // PaymentRepository follows the same interface-keyed single pattern. Replacing its
        // implementation only means changing PaymentRepositoryDefinition; consumers keyed on the
        // interface stay untouched.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                PaymentRepository::class,
                null,
                PaymentRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // LocationDataSource and LocationRepository are registered back to back, but Koin does not
        // link them. The link exists only inside LocationRepositoryDefinition, if it resolves the
        // data source.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                LocationDataSource::class,
                null,
                LocationDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                LocationRepository::class,
                null,
                LocationRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ContractDataSource and ContractRepository form another source and repository pair. Both
        // stay unbuilt until the contract use case or some other consumer first requests one of
        // them.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ContractDataSource::class,
                null,
                ContractDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ContractRepository::class,
                null,
                ContractRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ClassRepository is saved well after ClassCache and ClassDataSource. Either order would
        // work here, since resolution happens later and is looked up by class.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ClassRepository::class,
                null,
                ClassRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetGymInfo has no UseCase suffix but is registered exactly like the use cases. It
        // becomes one shared instance, found only under the GetGymInfo class.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetGymInfo::class,
                null,
                GetGymInfoDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // PurgePaymentMethodsInteractor is a singleton like the payment use cases further down.
        // Any state it keeps is therefore the same across every screen that resolves it.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                PurgePaymentMethodsInteractor::class,
                null,
                PurgePaymentMethodsInteractorDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // AppointmentRepository is placed between the interactors rather than next to its data
        // source. Position in this list has no effect on what it can resolve.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AppointmentRepository::class,
                null,
                AppointmentRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // FallbackGenderOptionInteractor and GetGenderOptionsUseCase are separate keys. Code that
        // needs both must resolve each one; registering one does not make the other available.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                FallbackGenderOptionInteractor::class,
                null,
                FallbackGenderOptionInteractorDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ConnectHelper is imported from another package outside the app's own and is registered
        // the same way. The container keeps one instance of it, built by ConnectHelperDefinition
        // on first use.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ConnectHelper::class,
                null,
                ConnectHelperDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetUpcomingVisitsUseCase and GetPastVisitsUseCase are two distinct singletons. A
        // ViewModel that shows both kinds of visit must resolve each one separately.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetUpcomingVisitsUseCase::class,
                null,
                GetUpcomingVisitsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetPastVisitsUseCase::class,
                null,
                GetPastVisitsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetPurchaseHistoryUseCase shares whatever purchase singletons its definition resolves
        // with the purchases ViewModel and with any other consumer of those types.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetPurchaseHistoryUseCase::class,
                null,
                GetPurchaseHistoryUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // Listing, adding and removing payment methods are three separate singletons. All three
        // can reach the same PaymentRepository instance, because that repository is itself a
        // single.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetPaymentMethodsUseCase::class,
                null,
                GetPaymentMethodsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AddPaymentMethodUseCase::class,
                null,
                AddPaymentMethodUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                RemovePaymentMethodUseCase::class,
                null,
                RemovePaymentMethodUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetContractsUseCase is keyed by its own class. Its link to ContractRepository exists
        // only inside GetContractsUseCaseDefinition.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetContractsUseCase::class,
                null,
                GetContractsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetRequiredFieldsUseCase is kept for the whole container life, like the other use cases,
        // and is not rebuilt per screen.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetRequiredFieldsUseCase::class,
                null,
                GetRequiredFieldsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ProfileService is imported from the profile cleanup package. Its single instance is
        // shared by every profile consumer that resolves it.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ProfileService::class,
                null,
                ProfileServiceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // LoginDataSource comes from the login feature package yet is registered here as a
        // root-scope single. Another module saving the same unnamed type into the same scope would
        // be refused because override is false.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                LoginDataSource::class,
                null,
                LoginDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ProfileRepository comes from the profile cleanup package, not from the common
        // domain.repository package used by the other repositories. It is therefore its own key
        // and does not clash with them.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ProfileRepository::class,
                null,
                ProfileRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ProfileUserStore is one shared instance, so values stored through it by one ViewModel
        // are what every other consumer reads back.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ProfileUserStore::class,
                null,
                ProfileUserStoreDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // AuthenticationStateInteractor is a singleton. Every consumer sees one shared object
        // rather than a copy per screen.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                AuthenticationStateInteractor::class,
                null,
                AuthenticationStateInteractorDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetAccountBalanceUseCase and GetGiftCardsUseCase are independent singletons, each built
        // by its own definition object the first time it is looked up.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetAccountBalanceUseCase::class,
                null,
                GetAccountBalanceUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetGiftCardsUseCase::class,
                null,
                GetGiftCardsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetGenderOptionsUseCase and GetReferralTypesUseCase are registered with no qualifier, so
        // each class maps to exactly one definition in this scope.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetGenderOptionsUseCase::class,
                null,
                GetGenderOptionsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetReferralTypesUseCase::class,
                null,
                GetReferralTypesUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetMembershipsUseCase and SignLiabilityWaiverUseCase follow the same lazy single
        // pattern, created only on first request.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetMembershipsUseCase::class,
                null,
                GetMembershipsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                SignLiabilityWaiverUseCase::class,
                null,
                SignLiabilityWaiverUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // Active and inactive passes are served by two separate singletons. A pass list screen
        // needing both must resolve each class.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetActivePassesUseCase::class,
                null,
                GetActivePassesUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetInactivePassesUseCase::class,
                null,
                GetInactivePassesUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetProfileImageUseCase, UploadProfileImageUseCase and DeleteProfileImageUseCase are
        // three keys. Because each is a single, all three persist for the container lifetime once
        // built.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetProfileImageUseCase::class,
                null,
                GetProfileImageUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // PurgePassesInteractor is a singleton alongside PassCache. If its definition resolves
        // that cache, it works on the same instance the pass use cases see.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                PurgePassesInteractor::class,
                null,
                PurgePassesInteractorDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                UploadProfileImageUseCase::class,
                null,
                UploadProfileImageUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                DeleteProfileImageUseCase::class,
                null,
                DeleteProfileImageUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ProfileHelper is keyed by its class from the cleanup package and shared across all
        // profile ViewModels.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ProfileHelper::class,
                null,
                ProfileHelperDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // The location use cases (list, get home, set home) are three separate singletons. They
        // share LocationRepository only if their definitions resolve it.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetLocationsUseCase::class,
                null,
                GetLocationsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetHomeLocationUseCase::class,
                null,
                GetHomeLocationUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                SetHomeLocationUseCase::class,
                null,
                SetHomeLocationUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetNotificationSettingsUseCase is a single. For example, a ProfileSettingsViewModel
        // built twice gets two ViewModel objects, but both reuse this same use case instance.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetNotificationSettingsUseCase::class,
                null,
                GetNotificationSettingsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // WaiverDataSource comes from the common data package. WaiverRepository below is keyed
        // separately, so neither can be substituted for the other in a lookup.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                WaiverDataSource::class,
                null,
                WaiverDataSourceDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // PurchaseCache joins the other caches as a singleton. It stays in memory from its first
        // lookup until the container stops.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                PurchaseCache::class,
                null,
                PurchaseCacheDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                WaiverRepository::class,
                null,
                WaiverRepositoryDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // UpdateNotificationSettingsUseCase is distinct from the getter registered above. Both are
        // singletons, so each exists at most once.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                UpdateNotificationSettingsUseCase::class,
                null,
                UpdateNotificationSettingsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetClientRelationshipsUseCase, GetLiabilityWaiverUseCase and GetFamilyMembersUseCase are
        // independent keys with no secondary types.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetClientRelationshipsUseCase::class,
                null,
                GetClientRelationshipsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetLiabilityWaiverUseCase::class,
                null,
                GetLiabilityWaiverUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetFamilyMembersUseCase::class,
                null,
                GetFamilyMembersUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ProfileMapper is one shared instance. Any state it kept would be seen by every ViewModel
        // that resolves it.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ProfileMapper::class,
                null,
                ProfileMapperDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetEmergencyContactUseCase and UpdateEmergencyContactUseCase are separate singletons,
        // with GetClientProfile registered between them under its own key.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetEmergencyContactUseCase::class,
                null,
                GetEmergencyContactUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetClientProfile::class,
                null,
                GetClientProfileDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                UpdateEmergencyContactUseCase::class,
                null,
                UpdateEmergencyContactUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // The email, phone and birth date validators are three separate singletons, each resolved
        // by its own class.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ValidateEmailUseCase::class,
                null,
                ValidateEmailUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ValidatePhoneUseCase::class,
                null,
                ValidatePhoneUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ValidateBirthDateUseCase::class,
                null,
                ValidateBirthDateUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetCountriesUseCase and GetStatesUseCase are independent keys, both built lazily on
        // first request.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetCountriesUseCase::class,
                null,
                GetCountriesUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetStatesUseCase::class,
                null,
                GetStatesUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ProfileValidator is imported from the presentation package, unlike the domain validators
        // above, and is keyed by that class.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ProfileValidator::class,
                null,
                ProfileValidatorDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ProfilePreferencesProvider is one instance shared by every consumer for the life of the
        // container.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ProfilePreferencesProvider::class,
                null,
                ProfilePreferencesProviderDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // ChangePasswordUseCase, DeleteAccountUseCase and SignOutUseCase are singletons alongside
        // the caches. Any state they change in a shared cache is visible to all screens at once.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                ChangePasswordUseCase::class,
                null,
                ChangePasswordUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                DeleteAccountUseCase::class,
                null,
                DeleteAccountUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                SignOutUseCase::class,
                null,
                SignOutUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // GetAppointmentsUseCase is the last singleton. Every block from here on registers a
        // ViewModel factory instead.
        p1.rootScope.run {
            save(org.koin.core.definition.BeanDefinition(
                this,
                GetAppointmentsUseCase::class,
                null,
                GetAppointmentsUseCaseDefinition,
                org.koin.core.definition.Kind.Single,
                emptyList(),
                p1.makeOptions(false, false)
            ))
        }
        // Kind.Factory builds a new ProfileViewModel each time Koin resolves the type. Keeping one
        // per screen is left to the Android ViewModel store when Koin's viewModel helpers are
        // used.
        p1.rootScope.run {
            // makeOptions gets only the override flag, so createdAtStart takes its default. The
            // definition is kept in a local variable so it can be flagged after save.
            val definition = org.koin.core.definition.BeanDefinition(
                this,
                ProfileViewModel::class,
                null,
                ProfileViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList(),
                p1.makeOptions(false)
            )
            // setIsViewModel acts on the same reference that is passed to save here, so the saved
            // definition and the flagged one are one object.
            save(definition)
            // marks the factory as a ViewModel definition
            definition.setIsViewModel()
        }
        // ProfileScheduleViewModel is a factory too. Two screens requesting it through plain get
        // would receive two different instances.
        p1.rootScope.run {
            val definition = org.koin.core.definition.BeanDefinition(
                this,
                ProfileScheduleViewModel::class,
                null,
                ProfileScheduleViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList(),
                p1.makeOptions(false)
            )
            // Saved under ProfileScheduleViewModel with no qualifier, so it is the only unnamed
            // definition of that class in the root scope.
            save(definition)
            // Without this flag, Koin's ViewModel helpers would not treat this factory as a
            // ViewModel definition.
            definition.setIsViewModel()
        }
        // ProfileAccountViewModel gets a fresh instance per resolution, while the account
        // singletons it resolves are shared.
        p1.rootScope.run {
            val definition = org.koin.core.definition.BeanDefinition(
                this,
                ProfileAccountViewModel::class,
                null,
                ProfileAccountViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList(),
                p1.makeOptions(false)
            )
            save(definition)
            definition.setIsViewModel()
        }
        // PassesListViewModel follows the same factory-then-flag pattern as the other ViewModels.
        p1.rootScope.run {
            val definition = org.koin.core.definition.BeanDefinition(
                this,
                PassesListViewModel::class,
                null,
                PassesListViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList(),
                p1.makeOptions(false)
            )
            save(definition)
            definition.setIsViewModel()
        }
        // ProfilePurchasesViewModel instances are never cached by Koin itself, because of
        // Kind.Factory.
        p1.rootScope.run {
            val definition = org.koin.core.definition.BeanDefinition(
                this,
                ProfilePurchasesViewModel::class,
                null,
                ProfilePurchasesViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList(),
                p1.makeOptions(false)
            )
            save(definition)
            definition.setIsViewModel()
        }
        // ProfileSettingsViewModel is created anew on each lookup. The notification use cases it
        // may resolve stay singletons.
        p1.rootScope.run {
            val definition = org.koin.core.definition.BeanDefinition(
                this,
                ProfileSettingsViewModel::class,
                null,
                ProfileSettingsViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList(),
                p1.makeOptions(false)
            )
            save(definition)
            definition.setIsViewModel()
        }
        // ProfileDetailsViewModel is the last registration. Its definition is saved and flagged
        // like the six before it.
        p1.rootScope.run {
            val definition = org.koin.core.definition.BeanDefinition(
                this,
                ProfileDetailsViewModel::class,
                null,
                ProfileDetailsViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList(),
                p1.makeOptions(false)
            )
            save(definition)
            // Flagging happens after save in every ViewModel block, acting on the same definition
            // object each time.
            definition.setIsViewModel()
        }
    }
}
