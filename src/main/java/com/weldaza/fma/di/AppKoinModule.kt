/*
 * Registers the app's network and session bindings on a Koin module: qualified base URLs, OkHttp
 * builders, auth and logging interceptors, user services and a session cache. Every binding is
 * added in one invoke call on the module passed in. Singles are built once, on first lookup, and
 * factories are built on each lookup. Koin keys each bean by type plus qualifier, so the same
 * qualifier can serve several types. Some bindings hand out an instance already bound under
 * another type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.core.data.remote.ApiService
import com.weldaza.fma.data.remote.EndpointProvider
import com.weldaza.fma.network.ApiEndpointProvider
import com.weldaza.fma.network.UserApi
import com.weldaza.fma.core.data.remote.user.UserProfileApi
import com.weldaza.fma.network.UserRepository
import com.weldaza.fma.core.data.remote.user.UserService
import com.weldaza.fma.core.data.remote.user.UserSettings
import com.weldaza.fma.core.storage.session.CredentialStore
import com.weldaza.fma.core.storage.session.SessionCache
import com.weldaza.fma.common.domain.account.NetworkMonitor
import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.EmailValidator
import com.weldaza.fma.feature.login.data.session.SessionHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import retrofit2.Retrofit
import sdk.platform.feature.reviews.data.remote.ReviewsService
import sdk.platform.network.http.client.core.interceptor.impl.AuthInterceptor
import sdk.platform.network.http.client.core.interceptor.impl.LoggingInterceptor
import sdk.platform.player.di.PLAYER_BASE_URL
import sdk.platform.player.di.PLAYER_OKHTTP_BUILDER
import sdk.platform.player.di.VIRTUAL_WELLNESS_BASE_URL

/**
 * The "network" part of the dependency graph: base URLs, OkHttp builders, interceptors,
 * session storage and the user APIs, services and repositories.
 */
object AppKoinModule : (Module) -> Unit {

    /**
     * Because the object is a (Module) -> Unit, it can be passed anywhere such a function is
     * accepted.
     */
    override fun invoke(module: Module) {
        with(module) {

            // --- Core Components (Storage) ---
            single<NetworkMonitor> { NetworkMonitor(get()) }
            single<Gson> { GsonBuilder().create() }

            single<Retrofit.Builder> { Retrofit.Builder() }
            single<EndpointProvider> { ApiEndpointProvider() }

            // Define HttpUrl bean for User Gateway
            single<HttpUrl>(USER_GATEWAY_URL) {
                // toHttpUrl throws IllegalArgumentException on a malformed string. Since the
                // single is lazy, that error appears only when this URL is first resolved.
                CanonicalUrlConstants.userGatewayUrl.toHttpUrl()
            }

            // Define HttpUrl bean for Connect Service
            single<HttpUrl>(CONNECT_URL) {
                CanonicalUrlConstants.connectUrl().toHttpUrl()
            }

            // Define HttpUrl bean for Client Service
            single<HttpUrl>(CLIENT_URL) {
                CanonicalUrlConstants.clientUrl().toHttpUrl()
            }

            // Define HttpUrl bean for API Gateway
            single<HttpUrl>(API_URL) {
                CanonicalUrlConstants.apiUrl().toHttpUrl()
            }

            // Base URLs bound under the player module's qualifiers
            single<String>(PLAYER_BASE_URL) {
                PlayerUrls.BASE_URL
            }

            single<String>(VIRTUAL_WELLNESS_BASE_URL) {
                PlayerUrls.VIRTUAL_WELLNESS_BASE_URL
            }

            // OkHttpClient.Builder factories: a new builder on every resolution
            factory<OkHttpClient.Builder>(OKHTTP_FACTORY) {
                // Each lookup returns a fresh builder, so settings applied by one consumer never
                // reach another.
                OkHttpClient.Builder()
            }

            factory<OkHttpClient.Builder>(PLAYER_OKHTTP_BUILDER) {
                OkHttpClient.Builder()
            }

            // Resolves the unqualified TokenStore and republishes that same instance under the
            // TOKEN_STORE qualifier.
            single<TokenStore>(TOKEN_STORE) { get<TokenStore>() }
            // This shares the TOKEN_STORE qualifier with the TokenStore above without clashing,
            // because the bean type differs. It takes the TokenStore bound under that qualifier.
            single<AuthInterceptor>(TOKEN_STORE) {
                AuthInterceptor(get(TOKEN_STORE))
            }
            single<TokenStore>(TOKEN_STORE_OBSERVER) {
                get<TokenStore>()
            }

            // Built the same way as the TOKEN_STORE interceptor but is a separate instance, tied
            // to the TOKEN_STORE_OBSERVER store.
            single<AuthInterceptor>(TOKEN_STORE_OBSERVER) {
                AuthInterceptor(get(TOKEN_STORE_OBSERVER))
            }

            single<LoggingInterceptor>(LOGGING_INTERCEPTOR) {
                LoggingInterceptor()
            }

            // A separate LoggingInterceptor from the one above, so the two qualifiers never share
            // an instance.
            single<LoggingInterceptor>(LOGGING_INTERCEPTOR_BUILDER) {
                LoggingInterceptor()
            }

            // --- API Services ---
            single<ReviewsService> { ReviewsService.getInstance() }

            single<UserService> {
                // Looks up the bean qualified OKHTTP_CLIENT. Declaration order inside the module
                // does not matter, because resolution happens on first request.
                UserServiceImpl(get(OKHTTP_CLIENT))
            }

            single<UserSettings> {
                UserSettingsImpl(get())
            }

            single<UserRepository> {
                UserRepositoryImpl(get(), get())
            }

            single<ApiService> {
                // The Retrofit.Builder is a single shared instance, so calling baseUrl here also
                // sets its base URL for any later user of that builder.
                get<Retrofit.Builder>().baseUrl(get<HttpUrl>(API_URL)).build().create(ApiService::class.java)
            }

            // --- Session Management ---
            single<SessionCache> {
                SessionCache(get(), get())
            }

            single<SessionHandler> {
                // SessionHandler resolves to the SessionCache singleton, so both types return one
                // object with shared state.
                get<SessionCache>()
            }

            single<CredentialStore> {
                CredentialStoreImpl(get())
            }

            // --- OkHttpClient.Builder singletons ---
            single<OkHttpClient.Builder>(OKHTTP_BUILDER) {
                // Unlike the factories above, this builder is shared, so changes made by one
                // resolver are seen by all resolvers of this qualifier.
                OkHttpClient.Builder()
            }

            single<OkHttpClient.Builder>(OKHTTP_CLIENT) {
                OkHttpClient.Builder()
            }

            // --- Validators ---
            single<EmailValidator> { get<EmailValidationMapper>() }

            // --- User Profile API Services ---
            single<UserApi> { UserApi.create(get()) }
            // The argument's type is inferred from the create parameter, and the bean is resolved
            // unqualified.
            single<UserProfileApi> { UserProfileApi.create(get()) }
        }
    }
}
