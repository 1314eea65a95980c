package com.weldaza.fma.di

import androidx.preference.PreferenceManager
import androidx.room.Room
import com.galrelor.videoplayer.data.cache.VideoCacheDatabase
import com.google.gson.Gson
import com.weldaza.fma.app.data.remote.api.AuthApi
import com.weldaza.fma.app.domain.settings.TokenEndpointSource
import com.weldaza.fma.checkout.ClientModeLoader
import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.repository.PasswordAuthorizationRepository
import com.weldaza.fma.core.domain.repository.SettingsStore
import com.weldaza.fma.core.domain.repository.SubscriberTabRepository
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.data.auth.StoredTokenAuthorization
import com.weldaza.fma.data.repository.SubscriberTabsRemoteRepository
import com.weldaza.fma.f.d.auth.token.gson.GsonTokenConverter
import com.weldaza.fma.f.d.auth.token.store.SharedPreferencesTokenStore
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.authentication.domain.usecase.GetAnonymousTokenUseCase
import com.weldaza.fma.feature.book.BookViewModel
import com.weldaza.fma.feature.book.subscribertabs.GetSubscriberTabs
import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.login.domain.usecase.RefreshAccessToken
import com.weldaza.fma.feature.navigation.LogoutViewModel
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClient
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocationInfo
import com.weldaza.fma.feature.navigation.interactor.GetWapLocationInfo
import com.weldaza.fma.feature.profile.EditProfileViewModel
import com.weldaza.fma.feature.profile.cleanup.GetEditProfileView
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.domain.usecase.CancelVisit
import com.weldaza.fma.feature.profile.domain.usecase.GetProfileScheduleVisits
import com.weldaza.fma.feature.video.PlayerViewModel
import com.weldaza.fma.feature.video.VideoCategoriesViewModel
import com.weldaza.fma.feature.video.VideoCategoryViewModel
import com.weldaza.fma.feature.video.VideoDetailViewModel
import com.weldaza.fma.shared.data.remote.EnvironmentManager
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sdk.client.auth.oauth.token.session.manager.param.TokenStorage
import sdk.domain.video.VideoService
import sdk.platform.network.http.client.core.interceptor.impl.AuthInterceptor
import sdk.platform.player.di.PLAYER_BASE_URL
import sdk.platform.player.di.PLAYER_OKHTTP_BUILDER
import sdk.platform.player.di.VIRTUAL_WELLNESS_BASE_URL

/** What the app needs beside the first commit's Koin modules: the registrations that none of them names. */
fun appModule() = module {
    // The home shell (bottom navigation) and its location and empty-state view models.
    single { GetWapGlobalSettings(CredentialsManager.getInstance(androidContext())) }
    viewModel(definition = BottomNavigationViewModelDefinition)
    viewModel(definition = BottomNavigationVisibilityViewModelDefinition)

    // The More tab: the sign-in token store and state, the tab's view model and sign-out.
    single<TokenStore> {
        // The sign-in token lives in the default SharedPreferences under SIGN_IN_TOKEN_KEY,
        // converted with Gson. Changing the key or converter means earlier stored tokens are no
        // longer read.
        SharedPreferencesTokenStore(
            PreferenceManager.getDefaultSharedPreferences(androidContext()),
            GsonTokenConverter(Gson()),
            SIGN_IN_TOKEN_KEY
        )
    }
    // Reads the same TokenStore single that TokenEndpointSource saves into, so a sign-in shows up
    // here.
    single<PasswordAuthorizationRepository> { StoredTokenAuthorization(get()) }
    viewModel(definition = MoreViewModelDefinition)
    viewModel { LogoutViewModel(get(), CredentialsManager.getInstance(androidContext())) }

    // The quick studio picker and the client-state check that a studio switch runs.
    single { SettingsStore(androidContext()) }

    // Factories: each injection gets a new instance, so none of these is shared.
    factory<SignInPresenter>(definition = SignInPresenterDefinition)
    factory<GetWapLocationInfo>(definition = GetWapLocationInfoDefinition)
    factory<GetSubscriberLocationInfo>(definition = GetSubscriberLocationInfoDefinition)
    factory<GetSubscriberClient>(definition = GetSubscriberClientDefinition)
    factory<GetSubscriberClientHasRequiredInfo>(definition = GetSubscriberClientHasRequiredInfoDefinition)
    factory<ClientModeLoader>(definition = ClientModeLoaderDefinition)

    viewModel(definition = SessionScreenDefinition)

    // Sign-in beside LoginModule and AppKoinModule: the auth API, visitor and signed-in tokens, the user APIs' OkHttpClient.
    single { TokenEndpointSource(get(), ScopesFactory(this, it)) }
    // Retrofit takes the base URL once, when this single is first resolved. AppConfig.environment
    // must be set by then and end with '/', as Retrofit requires.
    single<AuthApi> {
        Retrofit.Builder().baseUrl(AppConfig.environment).addConverterFactory(GsonConverterFactory.create()).build()
            .create(AuthApi::class.java)
    }
    // The one unqualified OkHttpClient, built from the OKHTTP_CLIENT builder.
    single { get<OkHttpClient.Builder>(OKHTTP_CLIENT).build() }
    // Visitor tokens and refreshes both go through the single TokenEndpointSource.
    single { GetAnonymousTokenUseCase(get<TokenEndpointSource>(), ScopesFactory(this, it)) }
    single { RefreshAccessToken(get<TokenEndpointSource>(), ScopesFactory(this, it)) }
    // The visitor token is kept in its own "anonymous_token" storage, apart from the sign-in
    // token.
    single<TokenStorage>(ANONYMOUS_TOKEN) { provideSharedPreferencesStorage(androidContext(), get(), "anonymous_token") }
    // Two singles share AUTHENTICATED. Koin tells them apart by type, and the builder below
    // resolves this token param through it.
    single(AUTHENTICATED) { provideAuthenticatedTokenParam(get(CONNECT_URL), get(), get(), get(ANONYMOUS_TOKEN), get<TokenStore>()) }
    // A fresh builder from provideOkHttpClientBuilder(), not one registered in the module.
    single(AUTHENTICATED) { provideAuthenticatedClientBuilder(provideOkHttpClientBuilder(), get(AUTHENTICATED)) }

    // The profile beside KoinModuleDefinition: edit profile, waiver, My schedule requests.
    viewModel { (param: ProfileEditViewParam) ->
        EditProfileViewModel(param, get(), get(), get(), get(), get()) { form ->
            GetEditProfileView(get(), get(), get(), get(), get(), get(), get(), get(), form)
        }
    }
    viewModel { LiabilityWaiverViewModel(get()) }
    single { GetProfileScheduleVisits() }
    single { CancelVisit() }

    // The video tab, a category, a video's detail and its player: the video client, the video cache.
    single { EnvironmentManager() }
    single {
        // Every VideoService request passes through the AuthInterceptor registered under
        // TOKEN_STORE.
        val client = get<OkHttpClient.Builder>(PLAYER_OKHTTP_BUILDER).addInterceptor(get<AuthInterceptor>(TOKEN_STORE)).build()
        VideoService(get(VIRTUAL_WELLNESS_BASE_URL), get(PLAYER_BASE_URL), client)
    }
    // Only the DAO is registered. The database from "video_cache.db" is built once, inside this
    // single.
    single { Room.databaseBuilder(androidContext(), VideoCacheDatabase::class.java, "video_cache.db").build().videoStateDao() }

    viewModel { VideoCategoriesViewModel(get(), get(), get(), get(), get()) }
    // categoryId and videoId come from parametersOf at the injection site, matched by position.
    viewModel { (categoryId: Long) -> VideoCategoryViewModel(categoryId, get(), get()) }
    viewModel { VideoDetailViewModel(get(), get()) }
    // Receives the application Context and the player base URL.
    viewModel { (videoId: String) -> PlayerViewModel(videoId, androidContext(), get(), get(PLAYER_BASE_URL)) }

    // The Book tab: the schedule's tabs and their view model.
    single<SubscriberTabRepository> { SubscriberTabsRemoteRepository() }
    // A new GetSubscriberTabs for each injection.
    factory { GetSubscriberTabs(get(), get(), get()) }
    viewModel { BookViewModel(get(), get(), get(), get()) }

    // The studio picker's view model: clears the profile preferences when another studio is chosen.
    viewModel(definition = LocationPickerViewModelDefinition)
}

/** SharedPreferences key of the stored sign-in token. */
const val SIGN_IN_TOKEN_KEY = "passwordToken"

/** The connect API's base URL. */
val CONNECT_URL = named("connect_url")

/** The visitor's token storage. */
val ANONYMOUS_TOKEN = named("anonymous_token")

/** The signed-in user's token param and the client builder whose requests carry (and renew) that token. */
val AUTHENTICATED = named("authenticated")
