package com.weldaza.fma.di

import android.content.SharedPreferences
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheLocationDao
import com.weldaza.fma.core.data.cache.CacheManager
import com.weldaza.fma.core.data.cache.CacheMetadata
import com.weldaza.fma.core.data.cache.CacheUserCredentialsDao
import com.weldaza.fma.core.data.cache.DataCache
import com.weldaza.fma.feature.authentication.domain.validation.CurrentUserProvider
import com.weldaza.fma.feature.authentication.domain.validation.UserIdSupplier
import com.weldaza.fma.feature.authentication.domain.validation.UserNameSupplier
import com.weldaza.fma.feature.location.interactor.GetLocationMboSettings
import com.weldaza.fma.feature.location.interactor.GetLocationsForApp
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import com.weldaza.fma.ftu.api.FtuStatus
import com.weldaza.fma.api.passes.PassesService
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.data.remote.GymRemoteSource
import com.weldaza.fma.shared.domain.providers.OwnerIdProvider
import com.weldaza.fma.shared.domain.providers.VersionCodeProvider
import com.weldaza.fma.shared.domain.providers.VersionNameProvider
import com.weldaza.fma.shared.domain.providers.VersionProvider
import com.weldaza.fma.shared.domain.repository.LocationRepository
import com.weldaza.fma.f.d.deeplink.DeepLinkFactory
import library.core.auth.presentation.state.contract.AuthenticationPreLoginReducerContract
import library.core.auth.presentation.state.contract.AuthenticationReducerContract
import library.core.auth.presentation.state.contract.LoggedInReducerContract
import library.core.network.action.NetworkManagerActionProvider
import library.core.network.inspector.presentation.reducer.NetworkInspectorReducer
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Registers the core singletons of the app in the given Koin module.
 */
internal object CoreModuleDefinitions : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.single<DispatcherProvider>(definition = DispatcherProviderDefinition)
        module.single<DeepLinkFactory>(definition = DeepLinkFactoryDefinition)
        module.single<SharedPreferences>(mainPreferencesQualifier, definition = MainPreferencesDefinition)
        module.single<SharedPreferences>(connectPreferencesQualifier, definition = ConnectPreferencesDefinition)
        module.single<AuthenticationReducerContract>(definition = AuthenticationReducerContractDefinition)
        module.single<AuthenticationPreLoginReducerContract>(definition = AuthenticationPreLoginReducerContractDefinition)
        module.single<LoggedInReducerContract>(definition = LoggedInReducerContractDefinition)
        module.single<CredentialsManager>(definition = CredentialsManagerDefinition)
        module.single<GetGymSettings>(definition = GetGymSettingsDefinition)
        module.single<GetLocationMboSettings>(definition = GetLocationMboSettingsDefinition)
        module.single<GetLocationsForApp>(definition = GetLocationsForAppDefinition)
        module.single<VersionProvider>(definition = VersionProviderDefinition)
        module.single<VersionCodeProvider>(definition = VersionCodeProviderDefinition)
        module.single<VersionNameProvider>(definition = VersionNameProviderDefinition)
        module.single<OwnerIdProvider>(definition = OwnerIdProviderDefinition)
        module.single<GymRemoteSource>(definition = GymRemoteSourceDefinition)
        module.single<BmaDatabase>(definition = BmaDatabaseDefinition)
        module.single<CacheLocationDao>(definition = CacheLocationDaoDefinition)
        module.single<CacheUserCredentialsDao>(definition = CacheUserCredentialsDaoDefinition)
        module.single<DataCache>(definition = DataCacheDefinition)
        module.single<PassesService>(definition = PassesServiceDefinition)
        module.single<LocationRepository>(definition = LocationRepositoryDefinition)
        module.single<GetSelectedLocation>(definition = GetSelectedLocationDefinition)
        module.single<GetSelectedLocationSubscriberId>(definition = GetSelectedLocationSubscriberIdDefinition)
        module.single<FtuStatus>(definition = FtuStatusDefinition)
        module.single<NetworkManagerActionProvider>(definition = NetworkManagerActionProviderDefinition)
        module.single<NetworkInspectorReducer>(definition = NetworkInspectorReducerDefinition)
        module.single<CacheManager>(definition = CacheManagerDefinition)
        module.single<CacheMetadata>(definition = CacheMetadataDefinition)
        module.single<CurrentUserProvider>(definition = CurrentUserProviderDefinition)
        module.single<UserNameSupplier>(definition = UserNameSupplierDefinition)
        module.single<UserIdSupplier>(definition = UserIdSupplierDefinition)
    }

    object DispatcherProviderDefinition : Function2<Scope, DefinitionParameters, AppDispatchers> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AppDispatchers = AppDispatchers_Factory.create()
    }

    object DeepLinkFactoryDefinition : Function2<Scope, DefinitionParameters, DeepLinkFactory> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DeepLinkFactory = DeepLinkFactory_Factory.create()
    }

    object MainPreferencesDefinition : Function2<Scope, DefinitionParameters, SharedPreferences> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferences = PrefsSessionModule_Companion_ProvidesMainPrefsFactory.create()
    }

    object ConnectPreferencesDefinition : Function2<Scope, DefinitionParameters, SharedPreferences> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferences = PrefsSessionModule_Companion_ProvidesConnectPrefsFactory.create()
    }

    object AuthenticationReducerContractDefinition : Function2<Scope, DefinitionParameters, AuthenticationReducerContract> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationReducerContract = AuthenticationReducerContract_Module_Companion_ProvideAuthenticationReducerContractFactory.create()
    }

    object AuthenticationPreLoginReducerContractDefinition : Function2<Scope, DefinitionParameters, AuthenticationPreLoginReducerContract> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationPreLoginReducerContract = `AuthenticationPreLoginReducerContract_Module_Companion_ProvideAuthReducerPreContract$app_r1ReleaseFactory`.create()
    }

    object LoggedInReducerContractDefinition : Function2<Scope, DefinitionParameters, LoggedInReducerContract> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): LoggedInReducerContract = LoggedInReducerContract_Module_ProvideLoggedInReducerContractFactory.create()
    }

    object CredentialsManagerDefinition : Function2<Scope, DefinitionParameters, CredentialsManager> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CredentialsManager = ProvideCredentialsManagerFactory.create()
    }

    object GetGymSettingsDefinition : Function2<Scope, DefinitionParameters, GetGymSettings> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGymSettings = ClientProfileModule_Companion_ProvideGetGymSettingsFactory.create()
    }

    object GetLocationMboSettingsDefinition : Function2<Scope, DefinitionParameters, GetLocationMboSettings> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocationMboSettings = LocationModule_ProvideMboSettingsFactory.create()
    }

    object GetLocationsForAppDefinition : Function2<Scope, DefinitionParameters, GetLocationsForApp> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocationsForApp = LocationModule_ProvideGetLocationsFactory.create()
    }

    object VersionProviderDefinition : Function2<Scope, DefinitionParameters, VersionProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionProvider = ProvideVersionProviderFactory.create()
    }

    object VersionCodeProviderDefinition : Function2<Scope, DefinitionParameters, VersionCodeProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionCodeProvider = ProvideVersionCodeProviderFactory.create()
    }

    object VersionNameProviderDefinition : Function2<Scope, DefinitionParameters, VersionNameProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionNameProvider = ProvideVersionNameProviderFactory.create()
    }

    object OwnerIdProviderDefinition : Function2<Scope, DefinitionParameters, OwnerIdProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): OwnerIdProvider = ProvideOwnerIdProviderForAppsFactory.create()
    }

    object GymRemoteSourceDefinition : Function2<Scope, DefinitionParameters, GymRemoteSource> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GymRemoteSource = GymRemoteDataModule_Companion_ProvideRemoteSourceFactory.create()
    }

    object BmaDatabaseDefinition : Function2<Scope, DefinitionParameters, BmaDatabase> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): BmaDatabase = DataCacheModule_Companion_ProvideRoomCacheDatabaseFactory.create()
    }

    object CacheLocationDaoDefinition : Function2<Scope, DefinitionParameters, CacheLocationDao> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheLocationDao = DataCacheModule_Companion_ProvideCacheLocationDaoFactory.create()
    }

    object CacheUserCredentialsDaoDefinition : Function2<Scope, DefinitionParameters, CacheUserCredentialsDao> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheUserCredentialsDao = DataCacheModule_Companion_ProvideCacheUserCredentialsDaoFactory.create()
    }

    object DataCacheDefinition : Function2<Scope, DefinitionParameters, DataCache> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataCache = ProvideCacheFactory.create()
    }

    object PassesServiceDefinition : Function2<Scope, DefinitionParameters, PassesService> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): PassesService = ProvidePassesServiceFactory.create()
    }

    object LocationRepositoryDefinition : Function2<Scope, DefinitionParameters, LocationRepository> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationRepository = DelegatingLocationRepository_Factory.create()
    }

    object GetSelectedLocationDefinition : Function2<Scope, DefinitionParameters, GetSelectedLocation> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedLocation = LocationModule_ProvideGetSelectedLocationFactory.create()
    }

    object GetSelectedLocationSubscriberIdDefinition : Function2<Scope, DefinitionParameters, GetSelectedLocationSubscriberId> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedLocationSubscriberId = LocationModule_ProvideGetSelectedLocationSubscriberIdFactory.create()
    }

    object FtuStatusDefinition : Function2<Scope, DefinitionParameters, FtuStatus> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): FtuStatus = FtuStatusModule_Companion_ProvideFtuStatusFactory.create()
    }

    object NetworkManagerActionProviderDefinition : Function2<Scope, DefinitionParameters, NetworkManagerActionProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkManagerActionProvider = NetworkManagerActionProvider_Module_Companion_ProvideNetworkManagerActionProviderContractPostLoginFactory.create()
    }

    object NetworkInspectorReducerDefinition : Function2<Scope, DefinitionParameters, NetworkInspectorReducer> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkInspectorReducer = NetworkInspectorReducer_Module_Companion_ProvideReducerFactory.create()
    }

    object CacheManagerDefinition : Function2<Scope, DefinitionParameters, CacheManager> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheManager = NetworkInspectorContract_Module_Companion_ProvideNetworkInspectorContractFactory.create()
    }

    object CacheMetadataDefinition : Function2<Scope, DefinitionParameters, CacheMetadata> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheMetadata = NetworkInspectorContract_Module_Companion_ProvideMetadataContractFactory.create()
    }

    object CurrentUserProviderDefinition : Function2<Scope, DefinitionParameters, CurrentUserProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CurrentUserProvider = CurrentUserModule_ProvidesCurrentUserProviderFactory.create()
    }

    object UserNameSupplierDefinition : Function2<Scope, DefinitionParameters, UserNameSupplier> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): UserNameSupplier = CurrentUserModule_ProvidesUserNameSupplierFactory.create()
    }

    object UserIdSupplierDefinition : Function2<Scope, DefinitionParameters, UserIdSupplier> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): UserIdSupplier = CurrentUserModule_ProvidesUserIdSupplierFactory.create()
    }
}
