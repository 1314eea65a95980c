/*
 * Koin definitions for the profile's data layer: caches, remote services and sources, and the
 * repositories built on them. Each object is a (Scope, DefinitionParameters) function that Koin
 * runs when its type is resolved, and none reads its parameters. Dependencies come from
 * scope.get(), whose type Kotlin infers from the constructor parameter, so each such type needs an
 * unqualified binding in a loaded module or resolution throws. Pieces bound to the studio take the
 * CredentialsManager through the Scope.credentials extension, which calls getInstance with the
 * Koin Android context on every access.
 */
package com.weldaza.fma.di

import com.google.gson.Gson
import com.galrelor.connect.utils.ConnectHelper
import com.weldaza.fma.app.domain.settings.TokenEndpointSource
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
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.data.remote.AccountRemoteSource
import com.weldaza.fma.data.remote.AppointmentDataSource
import com.weldaza.fma.data.remote.AuthRemoteSource
import com.weldaza.fma.data.remote.ClassDataSource
import com.weldaza.fma.data.remote.ClientDataSource
import com.weldaza.fma.data.remote.ScheduleAccountSource
import com.weldaza.fma.feature.login.data.source.LoginDataSource
import com.weldaza.fma.feature.profile.domain.preferences.ProfilePreferencesProvider
import com.weldaza.fma.geofence.GeofenceRepository
import platform.sdk.client.api.data.service.AuthApiService
import platform.sdk.client.api.data.service.ClientApiService
import platform.sdk.client.api.data.service.SessionApiService
import sdk.shared.services.remote.volley.endpoints.AppointmentService
import sdk.shared.services.remote.volley.endpoints.ClassService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The studio data, as the profile's definitions hand it on. */
internal val Scope.credentials: CredentialsManager get() = CredentialsManager.getInstance(androidContext())

internal object GeofenceRepositoryDefinition : (Scope, DefinitionParameters) -> GeofenceRepository {
    // Needs Koin started with an Android context; androidContext() throws otherwise, and the same
    // holds for every definition here that reads Scope.credentials.
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GeofenceRepository = GeofenceRepository(scope.androidContext())
}

/**
 * ClientApiService, AuthApiService and SessionApiService take nothing from the scope; whether one
 * instance is shared depends on how the module registers each definition.
 */
internal object ClientApiServiceDefinition : (Scope, DefinitionParameters) -> ClientApiService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClientApiService = ClientApiService()
}

internal object AuthApiServiceDefinition : (Scope, DefinitionParameters) -> AuthApiService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthApiService = AuthApiService()
}

internal object SessionApiServiceDefinition : (Scope, DefinitionParameters) -> SessionApiService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SessionApiService = SessionApiService()
}

internal object AuthRemoteSourceDefinition : (Scope, DefinitionParameters) -> AuthRemoteSource {
    /**
     * Returns the scope's TokenEndpointSource instead of a new object, so AuthRemoteSource
     * resolves to the same instance that AppModule registers as a single.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthRemoteSource = scope.get<TokenEndpointSource>()
}

/**
 * UserCache, LocationCache, ClassCache, AppointmentCache, ClientCache and PurchaseCache use
 * no-argument constructors; PassCache is the one cache built with dependencies.
 */
internal object UserCacheDefinition : (Scope, DefinitionParameters) -> UserCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserCache = UserCache()
}

internal object LocationCacheDefinition : (Scope, DefinitionParameters) -> LocationCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationCache = LocationCache()
}

internal object ClassCacheDefinition : (Scope, DefinitionParameters) -> ClassCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassCache = ClassCache()
}

internal object AppointmentCacheDefinition : (Scope, DefinitionParameters) -> AppointmentCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppointmentCache = AppointmentCache()
}

internal object ClientCacheDefinition : (Scope, DefinitionParameters) -> ClientCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClientCache = ClientCache()
}

internal object PassCacheDefinition : (Scope, DefinitionParameters) -> PassCache {
    /**
     * One binding inferred from PassCache's first parameter, then the studio data.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PassCache = PassCache(scope.get(), scope.credentials)
}

internal object PurchaseCacheDefinition : (Scope, DefinitionParameters) -> PurchaseCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseCache = PurchaseCache()
}

internal object AccountRemoteSourceDefinition : (Scope, DefinitionParameters) -> AccountRemoteSource {
    /**
     * AccountRemoteSource is bound to ScheduleAccountSource, so code that resolves the interface
     * never names the concrete class.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountRemoteSource = ScheduleAccountSource()
}

internal object AccountRepositoryDefinition : (Scope, DefinitionParameters) -> AccountRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountRepository = AccountRepository()
}

internal object ClientRepositoryDefinition : (Scope, DefinitionParameters) -> ClientRepository {
    /**
     * This is the common.domain.repository ClientRepository imported above; both arguments are
     * resolved by inferred type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClientRepository = ClientRepository(scope.get(), scope.get())
}

internal object ClientDataSourceDefinition : (Scope, DefinitionParameters) -> ClientDataSource {
    /**
     * Written in full because the network package's ClientRepository shares its simple name with
     * the imported common.domain.repository.ClientRepository; the network class backs
     * ClientDataSource.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClientDataSource = com.weldaza.fma.network.ClientRepository()
}

internal object ClassDataSourceDefinition : (Scope, DefinitionParameters) -> ClassDataSource {
    /**
     * The ClassService lambda reads the site id from the current studio credentials each time it
     * is invoked, not once here, and yields null when getSiteCredentials returns null or its
     * siteid is null; a new Gson goes with it.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassDataSource = com.weldaza.fma.network.ClassRepository(ClassService { scope.credentials.getSiteCredentials()?.siteid }, Gson())
}

internal object AppointmentDataSourceDefinition : (Scope, DefinitionParameters) -> AppointmentDataSource {
    /**
     * Same site-id lambda, given to AppointmentService; network.AppointmentRepository is written
     * in full for the same clash with the imported AppointmentRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppointmentDataSource = com.weldaza.fma.network.AppointmentRepository(AppointmentService { scope.credentials.getSiteCredentials()?.siteid })
}

internal object PurchaseDataSourceDefinition : (Scope, DefinitionParameters) -> PurchaseDataSource {
    /**
     * PurchaseDataSource and PaymentDataSource get the CredentialsManager itself rather than
     * values read from it here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseDataSource = PurchaseDataSource(scope.credentials)
}

internal object PaymentDataSourceDefinition : (Scope, DefinitionParameters) -> PaymentDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentDataSource = PaymentDataSource(scope.credentials)
}

internal object PurchaseRepositoryDefinition : (Scope, DefinitionParameters) -> PurchaseRepository {
    /**
     * Two inferred bindings, then the studio data; LocationRepository below takes the same
     * three-argument shape.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseRepository = PurchaseRepository(scope.get(), scope.get(), scope.credentials)
}

internal object PaymentRepositoryDefinition : (Scope, DefinitionParameters) -> PaymentRepository {
    /**
     * Built on one inferred binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentRepository = PaymentRepository(scope.get())
}

internal object LocationDataSourceDefinition : (Scope, DefinitionParameters) -> LocationDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationDataSource = LocationDataSource()
}

internal object LocationRepositoryDefinition : (Scope, DefinitionParameters) -> LocationRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationRepository = LocationRepository(scope.get(), scope.get(), scope.credentials)
}

internal object ContractDataSourceDefinition : (Scope, DefinitionParameters) -> ContractDataSource {
    /**
     * ContractDataSource takes one inferred binding, and ContractRepository in turn takes one.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContractDataSource = ContractDataSource(scope.get())
}

internal object ContractRepositoryDefinition : (Scope, DefinitionParameters) -> ContractRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContractRepository = ContractRepository(scope.get())
}

internal object ClassRepositoryDefinition : (Scope, DefinitionParameters) -> ClassRepository {
    /**
     * The common.domain.repository ClassRepository, built from two inferred bindings; the network
     * class of the same name backs ClassDataSource above.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassRepository = ClassRepository(scope.get(), scope.get())
}

internal object AppointmentRepositoryDefinition : (Scope, DefinitionParameters) -> AppointmentRepository {
    /**
     * As with classes: the domain AppointmentRepository from two inferred bindings, distinct from
     * the network one that backs AppointmentDataSource.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppointmentRepository = AppointmentRepository(scope.get(), scope.get())
}

internal object WaiverDataSourceDefinition : (Scope, DefinitionParameters) -> WaiverDataSource {
    /**
     * WaiverDataSource gets the studio data directly; WaiverRepository below wraps the bound
     * WaiverDataSource.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WaiverDataSource = WaiverDataSource(scope.credentials)
}

internal object WaiverRepositoryDefinition : (Scope, DefinitionParameters) -> WaiverRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WaiverRepository = WaiverRepository(scope.get())
}

internal object ConnectHelperDefinition : (Scope, DefinitionParameters) -> ConnectHelper {
    /**
     * ConnectHelper takes nothing from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConnectHelper = ConnectHelper()
}

internal object LoginDataSourceDefinition : (Scope, DefinitionParameters) -> LoginDataSource {
    /**
     * LoginDataSource gets two bindings, each inferred from its constructor parameter types.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginDataSource = LoginDataSource(scope.get(), scope.get())
}

internal object ProfilePreferencesProviderDefinition : (Scope, DefinitionParameters) -> ProfilePreferencesProvider {
    /**
     * Reads the Koin Android context, so this throws too if Koin was started without one.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfilePreferencesProvider = ProfilePreferencesProvider(scope.androidContext())
}
