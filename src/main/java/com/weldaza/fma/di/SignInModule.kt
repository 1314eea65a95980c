package com.weldaza.fma.di

import com.google.gson.Gson
import com.weldaza.fma.app.data.remote.api.AuthApi
import com.weldaza.fma.app.domain.settings.AuthSettingsStore
import com.weldaza.fma.app.domain.settings.PresenterState
import com.weldaza.fma.common.domain.account.AccountRepository
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.core.functional.CustomTabsLauncher
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.authentication.domain.validation.CurrentUserProvider
import com.weldaza.fma.feature.authentication.domain.validation.UserIdSupplier
import com.weldaza.fma.feature.authentication.domain.validation.UserNameSupplier
import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.profile.cleanup.ProfileRepository
import com.weldaza.fma.network.UserApi
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The sign-in and account screens and who is signed in: built through the di/ factories that name them, until
 * LoginModule and CoreModuleDefinitions load.
 */
fun signInModule() = module {
    single { PresenterState(get(), ScopesFactory(this, it)) }
    single(definition = LoginStateFactory)
    single(definition = SimpleLoginFactory)
    single(definition = LoginRequestFactory)
    single { GetSelectedLocationSubscriberId(get()) }
    single { AuthSettingsStore() }
    single(definition = LoginUseCaseFactory)
    single { AccountRepository() }
    single { CustomTabsLauncher(androidContext()) }
    single(definition = AuthenticationGatewayFactory)
    single { ProfileRepository(get(), get(), CredentialsManager.getInstance(androidContext())) }
    single(definition = LoginViewModelFactory2)
    single { CurrentUserProvider(get(), get()) }
    single { UserIdSupplier(get()) }
    single { UserNameSupplier(get()) }
    viewModel { LoginViewModel(get(), get(), get(), get(), get(), get(), get()) }
    single { Gson() }
    single { AccountSession() }
    single(definition = ProfileLoginFactory)
    single(definition = PasswordValidatorFactory)
    single(definition = PasswordPolicyUseCaseFactory)
    single<AuthApi> {
        Retrofit.Builder().baseUrl(AppConfig.environment).addConverterFactory(GsonConverterFactory.create()).build()
            .create(AuthApi::class.java)
    }
    single(definition = AuthUseCaseFactory)
    viewModel(definition = LoginPresenterFactory)
    viewModel(definition = LoginViewModelFactory)
    single { UserApi.create(OkHttpClient()) }
    single(definition = AuthTokenFactory)
    single(definition = NoOpAuthFactory)
    single(definition = AuthValidatorFactory)
    viewModel(definition = AuthenticationFlowFactory)
    viewModel(definition = LocationLoginFactory)
}

/** The password rules that the account screens check. */
fun providePasswordValidator() = PasswordValidator()
