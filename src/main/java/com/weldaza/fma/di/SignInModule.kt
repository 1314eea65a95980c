package com.weldaza.fma.di

import com.weldaza.fma.app.data.remote.api.AuthApi
import com.weldaza.fma.app.domain.settings.PresenterState
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.authentication.domain.usecase.GetAnonymousTokenUseCase
import com.weldaza.fma.feature.login.domain.usecase.RefreshAccessToken
import org.koin.core.qualifier.named
import sdk.client.auth.oauth.token.session.manager.param.TokenStorage
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the sign-in and account screens and who is signed in need beside LoginModule: built through the di/ factories
 * that name them, until CoreModuleDefinitions loads; and the OkHttpClient that AppKoinModule's user APIs go over.
 */
fun signInModule() = module {
    single { PresenterState(get(), ScopesFactory(this, it)) }
    single<AuthApi> {
        Retrofit.Builder().baseUrl(AppConfig.environment).addConverterFactory(GsonConverterFactory.create()).build()
            .create(AuthApi::class.java)
    }
    single { get<OkHttpClient.Builder>(OKHTTP_CLIENT).build() }
    single { GetAnonymousTokenUseCase(get<PresenterState>(), ScopesFactory(this, it)) }
    single { RefreshAccessToken(get<PresenterState>(), ScopesFactory(this, it)) }
    single<TokenStorage>(ANONYMOUS_TOKEN) { provideSharedPreferencesStorage(androidContext(), get(), "anonymous_token") }
    single(AUTHENTICATED) { provideAuthenticatedTokenParam(get(CONNECT_URL), get(), get(), get(ANONYMOUS_TOKEN), get<TokenStore>()) }
    single(AUTHENTICATED) { provideAuthenticatedClientBuilder(provideOkHttpClientBuilder(), get(AUTHENTICATED)) }
}

/** The connect API's base URL. */
val CONNECT_URL = named("connect_url")

/** The visitor's token storage. */
val ANONYMOUS_TOKEN = named("anonymous_token")

/** The signed-in user's token param and the client builder whose requests carry (and renew) that token. */
val AUTHENTICATED = named("authenticated")
