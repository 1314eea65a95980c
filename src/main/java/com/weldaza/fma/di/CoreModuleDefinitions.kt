/*
 * Fills a Koin module with the app's core services, each built by a named factory object that Koin
 * calls with the resolving scope. Nothing is built at registration. Koin runs a factory the first
 * time its type is requested, and that factory pulls its own dependencies from the same scope by
 * type. The single BmaDatabase instance supplies every cache DAO and cache helper. Two
 * SharedPreferences bindings coexist only because each carries its own qualifier.
 */
package com.weldaza.fma.di

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.galrelor.android.util.api.data.service.DataService
import com.weldaza.fma.network.ApiEndpointProvider
import com.weldaza.fma.data.repository.SiteLocationRepository
import com.weldaza.fma.f.d.deeplink.impl.DeepLinkFactoryImpl
import com.weldaza.fma.ftu.prefs.FtuPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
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
import com.weldaza.fma.core.domain.repository.LocationRepository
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

    /**
     * Registration order does not affect resolution, because each factory runs lazily on first
     * request. CacheLocationDao would still resolve if it were registered before BmaDatabase,
     * since the database is fetched inside its factory. What matters is that every type a factory
     * asks for is bound somewhere in the started Koin graph before that factory first runs;
     * otherwise Koin fails at that first lookup.
     */
    override fun invoke(module: Module) {
        module.single<DispatcherProvider>(definition = DispatcherProviderDefinition)
        module.single<DeepLinkFactory>(definition = DeepLinkFactoryDefinition)
        // Both preference bindings share the SharedPreferences type, so the qualifier is the only
        // key that separates them. Callers must ask with mainPreferencesQualifier or
        // connectPreferencesQualifier, because a plain get<SharedPreferences>() matches neither.
        module.single<SharedPreferences>(mainPreferencesQualifier, definition = MainPreferencesDefinition)
        module.single<SharedPreferences>(connectPreferencesQualifier, definition = ConnectPreferencesDefinition)
        module.single<AuthenticationReducerContract>(definition = AuthenticationReducerContractDefinition)
        module.single<AuthenticationPreLoginReducerContract>(definition = AuthenticationPreLoginReducerContractDefinition)
        module.single<LoggedInReducerContract>(definition = LoggedInReducerContractDefinition)
        // The instance comes from CredentialsManager's own getInstance call, so the container
        // caches whatever that method returns rather than constructing one itself.
        module.single<CredentialsManager>(definition = CredentialsManagerDefinition)
        module.single<GetGymSettings>(definition = GetGymSettingsDefinition)
        module.single<GetLocationMboSettings>(definition = GetLocationMboSettingsDefinition)
        module.single<GetLocationsForApp>(definition = GetLocationsForAppDefinition)
        module.single<VersionProvider>(definition = VersionProviderDefinition)
        module.single<VersionCodeProvider>(definition = VersionCodeProviderDefinition)
        module.single<VersionNameProvider>(definition = VersionNameProviderDefinition)
        module.single<OwnerIdProvider>(definition = OwnerIdProviderDefinition)
        module.single<GymRemoteSource>(definition = GymRemoteSourceDefinition)
        // This binding must be resolvable for the five cache bindings below to work, since all
        // five delegate to it.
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

    /**
     * Each factory object has the Function2<Scope, DefinitionParameters, T> shape that Koin
     * accepts as a definition, so it can be passed directly as definition =. None of them reads
     * parameters, so every binding is built the same way no matter who requests it.
     */
    object DispatcherProviderDefinition : Function2<Scope, DefinitionParameters, DispatcherProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DispatcherProvider = DispatcherProvider()
    }

    object DeepLinkFactoryDefinition : Function2<Scope, DefinitionParameters, DeepLinkFactory> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DeepLinkFactory = DeepLinkFactoryImpl()
    }

    object MainPreferencesDefinition : Function2<Scope, DefinitionParameters, SharedPreferences> {
        /**
         * Opens the application's default preferences file for the Android context given to Koin;
         * androidContext() fails if Koin was started without one.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(scope.androidContext())
    }

    object ConnectPreferencesDefinition : Function2<Scope, DefinitionParameters, SharedPreferences> {
        /**
         * The file comes from provideSharedPreferences, which receives the same Android context,
         * and that function decides which file is opened.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferences = provideSharedPreferences(scope.androidContext())
    }

    object AuthenticationReducerContractDefinition : Function2<Scope, DefinitionParameters, AuthenticationReducerContract> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationReducerContract = AuthenticationReducerContract()
    }

    object AuthenticationPreLoginReducerContractDefinition : Function2<Scope, DefinitionParameters, AuthenticationPreLoginReducerContract> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationPreLoginReducerContract = AuthenticationPreLoginReducerContract()
    }

    object LoggedInReducerContractDefinition : Function2<Scope, DefinitionParameters, LoggedInReducerContract> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): LoggedInReducerContract = LoggedInReducerContract()
    }

    object CredentialsManagerDefinition : Function2<Scope, DefinitionParameters, CredentialsManager> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CredentialsManager = CredentialsManager.getInstance(scope.androidContext())
    }

    object GetGymSettingsDefinition : Function2<Scope, DefinitionParameters, GetGymSettings> {
        /**
         * scope.get() takes its type from the GetGymSettings constructor parameter, so the
         * dependency is whichever binding matches that type. A missing binding throws when this
         * singleton is first requested, not at registration.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGymSettings = GetGymSettings(scope.get())
    }

    object GetLocationMboSettingsDefinition : Function2<Scope, DefinitionParameters, GetLocationMboSettings> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocationMboSettings = GetLocationMboSettings(scope.get())
    }

    object GetLocationsForAppDefinition : Function2<Scope, DefinitionParameters, GetLocationsForApp> {
        /**
         * The two dependencies are resolved in argument order, each by the type of its own
         * constructor parameter.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocationsForApp = GetLocationsForApp(scope.get(), scope.get())
    }

    object VersionProviderDefinition : Function2<Scope, DefinitionParameters, VersionProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionProvider = VersionProvider()
    }

    object VersionCodeProviderDefinition : Function2<Scope, DefinitionParameters, VersionCodeProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionCodeProvider = VersionCodeProvider()
    }

    object VersionNameProviderDefinition : Function2<Scope, DefinitionParameters, VersionNameProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionNameProvider = VersionNameProvider()
    }

    object OwnerIdProviderDefinition : Function2<Scope, DefinitionParameters, OwnerIdProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): OwnerIdProvider = OwnerIdProvider()
    }

    object GymRemoteSourceDefinition : Function2<Scope, DefinitionParameters, GymRemoteSource> {
        /**
         * GymRemoteSource and LocationRepository are both backed by SiteLocationRepository, but
         * each factory constructs its own. The two interfaces therefore resolve to separate
         * objects that share no instance state.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GymRemoteSource = SiteLocationRepository()
    }

    object BmaDatabaseDefinition : Function2<Scope, DefinitionParameters, BmaDatabase> {
        /**
         * provideDatabase builds the database from the Android context. Because the binding is
         * single, every DAO and cache helper bound below draws from this one instance.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): BmaDatabase = provideDatabase(scope.androidContext())
    }

    object CacheLocationDaoDefinition : Function2<Scope, DefinitionParameters, CacheLocationDao> {
        /**
         * Asking the scope for BmaDatabase, instead of calling provideDatabase again, keeps this
         * DAO tied to the shared database singleton.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheLocationDao = scope.get<BmaDatabase>().cacheLocationDao()
    }

    object CacheUserCredentialsDaoDefinition : Function2<Scope, DefinitionParameters, CacheUserCredentialsDao> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheUserCredentialsDao = scope.get<BmaDatabase>().cacheUserCredentialsDao()
    }

    object DataCacheDefinition : Function2<Scope, DefinitionParameters, DataCache> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DataCache = scope.get<BmaDatabase>().dataCache()
    }

    object PassesServiceDefinition : Function2<Scope, DefinitionParameters, PassesService> {
        /**
         * ApiEndpointProvider and DataService are constructed inline rather than fetched from the
         * scope, so PassesService gets its own instances that no other binding shares.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): PassesService = PassesService(ApiEndpointProvider(), DataService())
    }

    object LocationRepositoryDefinition : Function2<Scope, DefinitionParameters, LocationRepository> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationRepository = SiteLocationRepository()
    }

    object GetSelectedLocationDefinition : Function2<Scope, DefinitionParameters, GetSelectedLocation> {
        /**
         * Resolving this may first build any of its dependencies that do not exist yet, because
         * Koin creates each singleton on demand.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedLocation = GetSelectedLocation(scope.get(), scope.get())
    }

    object GetSelectedLocationSubscriberIdDefinition : Function2<Scope, DefinitionParameters, GetSelectedLocationSubscriberId> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedLocationSubscriberId = GetSelectedLocationSubscriberId(scope.get())
    }

    object FtuStatusDefinition : Function2<Scope, DefinitionParameters, FtuStatus> {
        /**
         * FtuPreferences wraps the preferences returned by provideTooltipsPreferences. Those
         * preferences are opened here and are not registered themselves, so no other binding
         * receives that same SharedPreferences object through Koin.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): FtuStatus = FtuPreferences(provideTooltipsPreferences(scope.androidContext()))
    }

    object NetworkManagerActionProviderDefinition : Function2<Scope, DefinitionParameters, NetworkManagerActionProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkManagerActionProvider = NetworkManagerActionProvider()
    }

    object NetworkInspectorReducerDefinition : Function2<Scope, DefinitionParameters, NetworkInspectorReducer> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkInspectorReducer = NetworkInspectorReducer()
    }

    object CacheManagerDefinition : Function2<Scope, DefinitionParameters, CacheManager> {
        /**
         * This follows the DAO pattern: the helper is taken from the shared database. Even if
         * cacheManager() returned a new object on every call, this binding would still create it
         * only once, because the result is cached as a singleton.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheManager = scope.get<BmaDatabase>().cacheManager()
    }

    object CacheMetadataDefinition : Function2<Scope, DefinitionParameters, CacheMetadata> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CacheMetadata = scope.get<BmaDatabase>().cacheMetadata()
    }

    object CurrentUserProviderDefinition : Function2<Scope, DefinitionParameters, CurrentUserProvider> {
        /**
         * Both constructor arguments come from the graph by type. UserNameSupplier and
         * UserIdSupplier below each take one dependency, resolved the same way.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CurrentUserProvider = CurrentUserProvider(scope.get(), scope.get())
    }

    object UserNameSupplierDefinition : Function2<Scope, DefinitionParameters, UserNameSupplier> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): UserNameSupplier = UserNameSupplier(scope.get())
    }

    object UserIdSupplierDefinition : Function2<Scope, DefinitionParameters, UserIdSupplier> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): UserIdSupplier = UserIdSupplier(scope.get())
    }
}

/** The app's default preferences. */
val mainPreferencesQualifier = named("main_preferences")

/** The app's shared (connect) preferences. */
val connectPreferencesQualifier = named("connect_preferences")
