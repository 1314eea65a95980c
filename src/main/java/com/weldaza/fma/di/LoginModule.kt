package com.weldaza.fma.di

import com.weldaza.fma.app.domain.settings.VerificationEmailSender
import com.weldaza.fma.core.domain.repository.AccountSession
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
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val LoginModule = module {
    single(definition = LoginRequestFactory)
    single(definition = LoginUseCaseFactory)
    single(definition = LoginStateFactory2)
    single(definition = SimpleLoginFactory)
    single { AccountSession() }
    single { VerificationEmailSender() }
    single(definition = LoginCoordinatorFactory)
    single(definition = AuthTokenFactory)
    single(definition = PasswordPolicyUseCaseFactory)
    single(definition = PasswordValidatorFactory)
    single(definition = NoOpAuthFactory)
    single(definition = AuthUseCaseFactory)

    AuthModuleDeclaration(this)

    single(definition = LoginAuthFactory)
    single(definition = AppAuthServiceConfigFactory)
    single(definition = ScopedConfigFactory)
    single(definition = ResourceProviderFactory)
    single(definition = AuthRedirectFactory)
    single(definition = AuthResultFactory)
    single(definition = LoginViewModelFactory2)
    single(definition = LoginPresenterFactory2)
    single(definition = LoginRouterFactory)
    single(definition = LoginStateFactory)
    single(definition = AuthenticationGatewayFactory)
    single(definition = ProfileLoginFactory)
    single(definition = AuthValidatorFactory)

    viewModel(definition = LoginEntryFactory)
    viewModel(definition = LocationLoginFactory)
    viewModel(definition = AuthenticationFlowFactory)
    viewModel {
        LoginViewModel(get(), get(), get(), get(), get(), get(), get())
    }
    viewModel(definition = LoginViewModelFactory)
    viewModel(definition = LoginPresenterFactory)
}

/** The qualifier of the identity server's base URI. */
internal fun Module.baseUriQualifier() = baseUrlKey

/** The qualifier of the URI that the browser step redirects to. */
internal fun Module.redirectUriQualifier() = redirectUriKey

/** The qualifier of the scopes that the sign-in asks for. */
internal fun Module.authScopesQualifier() = requiredScopesKey
