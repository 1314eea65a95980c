/*
 * Builds the app's shared infrastructure objects for dependency injection: the Room database,
 * Gson, preference files and token stores, OkHttp and Retrofit builders, the token service, the
 * location source, the OAuth manager and the profile validator. Token handling is built in layers.
 * A TokenParam pairs a TokenStorage with a request provider and a callback that runs when the
 * token is dropped. provideAuthenticatedClientBuilder then wraps that TokenParam in one
 * TokenManager, which an interceptor and an authenticator share. The anonymous and authenticated
 * params keep separate storages, but the authenticated drop callback writes to both. The Base64
 * decoder and the connection builder are handed back as existing single objects rather than built
 * per call.
 */
package com.weldaza.fma.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.weldaza.fma.api.client.rest.service.oauth.OAuthManager
import com.weldaza.fma.api.passes.headers.ApiKeyHeaders
import com.weldaza.fma.f.d.auth.token.store.SharedPreferencesTokenStore
import com.weldaza.fma.f.d.auth.token.gson.GsonTokenConverter
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.remote.service.LocationProvider
import com.weldaza.fma.feature.location.interactor.GetLocationsForApp
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.core.data.remote.AnonymousTokenRequestProvider
import com.weldaza.fma.core.data.remote.AuthenticatedTokenRequestProvider
import com.weldaza.fma.data.remote.EndpointProvider
import com.weldaza.fma.data.remote.interceptor.NetworkConnectivityInterceptor
import com.weldaza.fma.data.remote.interceptor.UserAgent
import com.weldaza.fma.data.remote.interceptor.UserAgentInterceptor
import com.weldaza.fma.core.data.remote.service.TokenEndpointService
import com.weldaza.fma.common.domain.account.NetworkMonitor
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.usecase.GetAnonymousTokenUseCase
import com.weldaza.fma.feature.login.domain.usecase.RefreshAccessToken
import com.weldaza.fma.feature.profile.cleanup.ProfileUserStore
import com.galrelor.android.util.api.service.oauth.OAuthDataService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import net.openid.appauth.connectivity.ConnectionBuilder
import com.weldaza.fma.network.BackendConnectionBuilder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sdk.client.auth.oauth.token.network.okhttp.builder.auth.AuthRequestTracker
import sdk.client.auth.oauth.token.network.okhttp.builder.auth.interceptor.TokenAuthenticator
import sdk.client.auth.oauth.token.network.okhttp.builder.auth.interceptor.TokenInterceptor
import sdk.client.auth.oauth.token.network.okhttp.builder.auth.trackAuthRequests
import sdk.client.auth.oauth.token.session.manager.TokenManager
import sdk.client.auth.oauth.token.session.manager.param.TokenParam
import sdk.client.auth.oauth.token.session.manager.param.TokenStorage
import sdk.client.data.api.service.rest.ReviewsService
import sdk.client.domain.auth.token.refresh.TokenRefresher
import sdk.client.domain.location.LocationSource
import java.util.concurrent.TimeUnit
import androidx.core.util.PatternsCompat
import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.feature.profile.cleanup.GetLiabilityWaiverUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetGenderOptionsUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetReferralTypesUseCase
import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.domain.usecase.ProfileFieldRule
import com.weldaza.fma.feature.profile.presentation.BirthDateFieldRule
import com.weldaza.fma.feature.profile.presentation.ChoiceFieldRule
import com.weldaza.fma.feature.profile.presentation.CountryFieldRule
import com.weldaza.fma.feature.profile.presentation.EmailFieldRule
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.GenderFieldRule
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverFieldRule
import com.weldaza.fma.feature.profile.presentation.ReferralFieldRule
import com.weldaza.fma.feature.profile.presentation.RequiredFieldRule
import com.weldaza.fma.feature.profile.presentation.StateFieldRule
import java.time.Instant
import java.time.OffsetDateTime

/**
 * Builds the token settings for requests made before sign-in, keeping those tokens in
 * anonymousTokenStorage.
 */
fun provideAnonymousTokenParam(
    baseUrl: HttpUrl,
    getAnonymousToken: GetAnonymousTokenUseCase,
    anonymousTokenStorage: TokenStorage
): TokenParam {
    // New tokens are requested through this provider, built from the same base URL and
    // anonymous-token use case as the drop callback.
    val tokenFlow = AnonymousTokenRequestProvider(baseUrl, getAnonymousToken)
    // When the token is dropped, a new anonymous token is fetched and stored
    return TokenParam(anonymousTokenStorage, tokenFlow, {
        // runBlocking holds the thread that triggers the drop until the new anonymous token has
        // been fetched and saved.
        runBlocking { anonymousTokenStorage.save(getAnonymousToken.invoke()) }
    }, 1L, TimeUnit.MINUTES)
}

/**
 * Destructive fallback means that a schema version change with no matching migration recreates the
 * tables, so cached rows are not kept across such a change.
 */
fun provideDatabase(context: Context): BmaDatabase = Room.databaseBuilder(context, BmaDatabase::class.java, "appdatabase.db")
    .fallbackToDestructiveMigration()
    .build()

/**
 * A default Gson with no custom adapters or naming policy.
 */
fun provideGson(): Gson = GsonBuilder().create()

/**
 * Every store built here uses the default preferences file, so the storageKey is what tells one
 * store built by this function from another.
 */
fun provideSharedPreferencesStorage(context: Context, gson: Gson, storageKey: String) = SharedPreferencesTokenStore(
    PreferenceManager.getDefaultSharedPreferences(context),
    GsonTokenConverter(gson),
    storageKey
)

/**
 * Returns the stateless singleton, so every caller shares one decoder.
 */
fun provideBase64Decoder(): (String) -> ByteArray = Base64Decoder
/**
 * Hands back the existing BackendConnectionBuilder object instead of constructing one.
 */
fun provideConnectionBuilder(): ConnectionBuilder = BackendConnectionBuilder

/**
 * A new builder with no interceptors, so settings added by one consumer do not reach clients built
 * from another call.
 */
fun provideOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

/**
 * OkHttp runs application interceptors in the order they were added, so the connectivity check
 * runs before the User-Agent header is set.
 */
fun provideNetworkMonitoredClientBuilder(networkMonitor: NetworkMonitor): OkHttpClient.Builder = OkHttpClient.Builder()
    .addInterceptor(NetworkConnectivityInterceptor(networkMonitor))
    .addInterceptor(UserAgentInterceptor(UserAgent.instance))

/**
 * Only the Gson converter is registered here; a base URL must still be set before build(), which
 * Retrofit requires.
 */
fun provideRetrofitBuilder(gson: Gson): Retrofit.Builder = Retrofit.Builder().apply {
    addConverterFactory(GsonConverterFactory.create(gson))
}

/**
 * Builds the token settings for signed-in requests, kept in passwordTokenStorage and renewed
 * through RefreshAccessToken.
 */
fun provideAuthenticatedTokenParam(
    baseUrl: HttpUrl,
    getAnonymousToken: GetAnonymousTokenUseCase,
    refreshAccessToken: RefreshAccessToken,
    anonymousTokenStorage: TokenStorage,
    passwordTokenStorage: TokenStorage
): TokenParam {
    // Unlike the anonymous provider, this one is built from the refresh use case rather than the
    // anonymous-token one.
    val tokenFlow = AuthenticatedTokenRequestProvider(baseUrl, refreshAccessToken)
    // When the token is dropped, the profile user store runs first, then the password token is replaced by a new anonymous one
    return TokenParam(passwordTokenStorage, tokenFlow, {
        runBlocking {
            // The store is looked up from Koin when the drop callback runs, not when this provider
            // is called.
            KoinJavaComponent.inject(ProfileUserStore::class.java).value.invoke()
            anonymousTokenStorage.save(getAnonymousToken.invoke())
            // This step runs last, so if fetching or saving the anonymous token throws, the
            // password storage is left as it was.
            passwordTokenStorage.save(null)
        }
    }, 1L, TimeUnit.MINUTES)
}

/**
 * Adds token handling to the given builder; the TokenParam passed in decides which storage and
 * request provider the client uses.
 */
fun provideAuthenticatedClientBuilder(baseOkHttpClient: OkHttpClient.Builder, tokenParam: TokenParam): OkHttpClient.Builder {
    // One tracker and one manager are shared by the tracking hook, the interceptor and the
    // authenticator, so all three work through the same instances.
    val requestTracker = AuthRequestTracker()
    val tokenManager = TokenManager(tokenParam, requestTracker)
    // OkHttp calls an Authenticator when a response comes back 401, so the interceptor attaches
    // tokens up front and the authenticator handles those replies.
    return baseOkHttpClient.trackAuthRequests(requestTracker)
        .addInterceptor(TokenInterceptor(tokenManager))
        .authenticator(TokenAuthenticator(tokenManager))
}

/**
 * The relative path connect/token is handed to the service along with the endpoint provider and
 * the refresh use case.
 */
fun provideTokenService(env: EndpointProvider, refreshAccessToken: RefreshAccessToken): TokenRefresher = TokenEndpointService(refreshAccessToken, env, "connect/token")

/**
 * MODE_PRIVATE keeps the file readable by this app only, and the default name is used unless a
 * caller passes another.
 */
fun provideSharedPreferences(context: Context, fileName: String = "com.weldaza.mpowerfitnessstudio.shared"): SharedPreferences =
    context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

/**
 * Wraps both location use cases in one LocationProvider exposed as a LocationSource.
 */
fun provideLocationProvider(getSelectedLocation: GetSelectedLocation, getLocationsForApp: GetLocationsForApp): LocationSource = LocationProvider(getSelectedLocation, getLocationsForApp)

/**
 * Tooltip preferences go to a file separate from the default one in provideSharedPreferences.
 */
fun provideTooltipsPreferences(context: Context) = provideSharedPreferences(context, "com.weldaza.mpowerfitnessstudio.tooltips")

fun providePasswordValidator(): PasswordValidator = PasswordValidator()

/**
 * The ReviewsService both supplies the configuration for the OAuth data service and is set as its
 * delegate before the manager is built.
 */
fun provideOAuthManager(environmentManager: EndpointProvider, context: Application, mbDataService: ReviewsService): OAuthManager {
    // The API key headers are built from whatever endpoint the provider reports when this runs.
    val passesService = OAuthDataService.getInstance(ApiKeyHeaders(environmentManager.getEndpoint()), mbDataService.getConfiguration(), context)
    passesService.setDelegate(mbDataService)
    return OAuthManager(environmentManager, passesService)
}
/** The profile's field rules: which fields the studio requires, the email's form and the birth date's range. */
fun provideProfileValidator(
    worldRegionsRepository: AccountSession,
    getGenderOptions: GetGenderOptionsUseCase,
    getRequiredProfileFields: GetRequiredFieldsUseCase,
    getLiabilityWaiver: GetLiabilityWaiverUseCase,
    getReferralTypes: GetReferralTypesUseCase
): ProfileValidator = ProfileValidator(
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
    EmailFieldRule(getRequiredProfileFields, PatternsCompat.EMAIL_ADDRESS.toRegex(), IsEmailRequiredPredicate),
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
