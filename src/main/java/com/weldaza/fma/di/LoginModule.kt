/*
 * Declares the Koin dependency graph for sign-in, account creation, migration and third-party
 * authorization. Use cases, validators and helpers are registered with `single`, so each has one
 * shared instance per container, while screens get view models through `viewModel`. Koin resolves
 * each `get()` when an instance is first requested, so definitions can depend on ones declared
 * further down.
 */
package com.weldaza.fma.di

import com.weldaza.fma.app.domain.settings.VerificationEmailSender
import com.weldaza.fma.core.domain.repository.AccountSession
import com.weldaza.fma.core.functional.CustomTabsLauncher
import com.weldaza.fma.network.AppAuthFactory
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.CreateAccountViewModel
import com.weldaza.fma.feature.authentication.GetForgotPasswordUri
import com.weldaza.fma.feature.authentication.domain.validation.CreateAccount
import com.weldaza.fma.feature.authentication.domain.validation.DoesUserExist
import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.ValidateCreateAccount
import com.weldaza.fma.feature.login.GlobalSettingsViewModel
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.MigrationStepTwoViewModel
import com.weldaza.fma.feature.login.MigrationStepOneViewModel
import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.LaunchThirdPartyAuth
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationResponse
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.GetOpenIdAuthIntent
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmail
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Kept internal to its compilation module; none of these definitions exist until this module is
 * loaded into a running Koin application.
 */
internal val LoginModule = module {
    single(definition = ValidateSubmitLoginFactory)
    single(definition = RequestVerificationEmailFactory)
    single(definition = GetOpenIdAuthIntentFactory)
    single(definition = ValidateCredentialsFactory)
    // Built directly with no injected dependencies; as a singleton, whatever state it holds is
    // shared by every class that injects an AccountSession.
    single { AccountSession() }
    single { VerificationEmailSender() }
    single(definition = GetAuthorizationResponseFactory)
    single(definition = DoesUserExistFactory)
    single(definition = FieldValidationMapperFactory)
    single(definition = PasswordValidatorFactory)
    single(definition = EmailValidationMapperFactory)
    single(definition = CreateAccountFactory)

    // Receives the module under construction, sitting between the account-creation definitions and
    // the authorization definitions that follow.
    AuthModuleDeclaration(this)

    single(definition = GetAuthClientCredentialsFactory)
    single(definition = ConnectionBuilderFactory)
    single(definition = CustomTabsLauncherFactory)
    single(definition = AppAuthFactoryDefinition)
    single(definition = GetAuthorizationServiceConfigurationFactory)
    single(definition = GetAuthorizationRequestFactory)
    single(definition = StoreLegacyInfoFactory)
    single(definition = LaunchThirdPartyAuthFactory)
    single(definition = GetAuthTokenForAuthCodeFactory)
    single(definition = SubmitLoginFactory)
    single(definition = GetForgotPasswordUriFactory)
    single(definition = GetWorldRegionsFactory)
    single(definition = ValidateCreateAccountFactory)

    // View models are tied to their ViewModelStoreOwner, so each screen gets an instance that
    // survives configuration changes, unlike the app-wide singletons above.
    viewModel(definition = ThirdPartyAuthViewModelFactory)
    viewModel(definition = GlobalSettingsViewModelFactory)
    viewModel(definition = CreateAccountViewModelFactory)
    viewModel {
        // Each of the seven `get()` calls is resolved by the constructor parameter's type, so
        // every parameter type needs exactly one matching definition, and a new constructor
        // parameter needs another `get()` here.
        LoginViewModel(get(), get(), get(), get(), get(), get(), get())
    }
    viewModel(definition = MigrationStepTwoViewModelFactory)
    viewModel(definition = MigrationStepOneViewModelFactory)
}

/** The qualifier of the identity server's base URI. */
internal fun Module.baseUriQualifier() = baseUrlKey

/** The qualifier of the URI that the browser step redirects to. */
internal fun Module.redirectUriQualifier() = redirectUriKey

/** The qualifier of the scopes that the sign-in asks for. */
internal fun Module.authScopesQualifier() = requiredScopesKey
