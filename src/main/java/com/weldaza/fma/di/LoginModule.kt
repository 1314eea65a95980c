package com.weldaza.fma.di

import android.net.Uri
import android.util.Base64
import com.weldaza.fma.BuildConfig
import com.weldaza.fma.common.data.account.AccountSession
import com.weldaza.fma.common.data.account.AuthSettingsStore
import com.weldaza.fma.core.functional.CustomTabsLauncher
import com.weldaza.fma.network.AppAuthFactory
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.AuthActivityViewModel
import com.weldaza.fma.feature.authentication.AuthFlowController
import com.weldaza.fma.feature.authentication.domain.validation.AuthConfig
import com.weldaza.fma.feature.authentication.domain.validation.AuthTokenProvider
import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.PasswordRulesMapper
import com.weldaza.fma.feature.login.GlobalSettingsViewModel
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.MigrationStepTwoViewModel
import com.weldaza.fma.feature.login.RegistrationViewModel
import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import com.weldaza.fma.feature.login.domain.interactor.LoginCoordinator
import com.weldaza.fma.feature.login.domain.interactor.LoginEntry
import com.weldaza.fma.feature.login.domain.interactor.LoginModelFactory
import com.weldaza.fma.feature.login.domain.interactor.LoginPresenter
import com.weldaza.fma.feature.login.domain.interactor.LoginRouter
import com.weldaza.fma.feature.login.domain.interactor.LoginState
import com.weldaza.fma.feature.login.domain.interactor.LoginTracker
import com.weldaza.fma.feature.login.domain.interactor.LoginUseCase
import kotlin.jvm.functions.Function1
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Qualifiers for the login values that share a plain type (Uri, String, Function1)
private val base64DecoderQualifier = named(LoginModuleProperties.BASE_64_DECODER_KEY)
private val baseUrlQualifier = named(LoginModuleProperties.BASE_URL_KEY)
private val redirectUriQualifier = named(LoginModuleProperties.REDIRECT_URI_KEY)
private val requiredScopesQualifier = named(LoginModuleProperties.REQUIRED_SCOPES_KEY)

internal val LoginModule = module {
    single { LoginRouter(get(), get(), get()) }
    single { LoginTracker(get()) }
    single { LoginState(get(), get()) }
    single {
        LoginUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
    single { AccountSession(get()) }
    single { AuthSettingsStore(get()) }
    single {
        LoginModelFactory(
            get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get()
        )
    }
    single { AuthTokenProvider(get()) }
    single { FieldValidationMapper(get(), get(), get()) }
    single { PasswordValidator() }
    single { EmailValidationMapper(get()) }
    single { AuthConfig(get(), get(), get(), get()) }

    single<Uri>(qualifier = baseUrlQualifier) {
        Uri.parse(BuildConfig.URL_SCHEME + "://" + BuildConfig.URL_HOST_LOGIN_LEGACY)
    }
    single<Uri>(qualifier = redirectUriQualifier) { provideRedirectUri() }
    single<String>(qualifier = requiredScopesQualifier) {
        BuildConfig.SCOPES
    }
    single<Function1<String, ByteArray>>(qualifier = base64DecoderQualifier) {
        { value: String -> Base64.decode(value, Base64.DEFAULT) }
    }

    single { GetAuthClientCredentials(get(), get(), get(), get()) }
    single { net.openid.appauth.connectivity.DefaultConnectionBuilder.INSTANCE }
    single { CustomTabsLauncher(androidApplication()) }
    single { AppAuthFactory(get(), get(), get(), get()) }
    single { GetAuthorizationServiceConfiguration(get(), get(), get()) }
    single { GetAuthorizationRequest(get(), get(), get(), get(), get(), get()) }
    single { LoginCoordinator(get()) }
    single { LoginEntry(get(), get()) }
    single { GetAuthTokenForAuthCode(get(), get(), get(), get()) }
    single { LoginPresenter(get(), get()) }
    single {
        AuthFlowController(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single { GetWorldRegions(get()) }
    single { PasswordRulesMapper() }

    viewModel { ThirdPartyAuthViewModel(get()) }
    viewModel {
        GlobalSettingsViewModel(
            loadConfigurationUseCase = get(),
            getCancelableTextUseCase = get(),
            postEvent = get()
        )
    }
    viewModel { AuthActivityViewModel(get()) }
    viewModel {
        LoginViewModel(get(), get())
    }
    viewModel { MigrationStepTwoViewModel(get(), get(), get()) }
    viewModel { RegistrationViewModel(get(), get(), get(), get()) }
}

@Suppress("DEPRECATION")
private fun provideRedirectUri(): Uri {
    return Uri.parse("${BuildConfig.URL_SCHEME}://${BuildConfig.URL_HOST_LOGIN_LEGACY}/")
}
