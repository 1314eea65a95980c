package com.weldaza.fma.di

// Qualifiers under which the auth settings are bound in the module.
val baseUrlKey: org.koin.core.qualifier.StringQualifier = org.koin.core.qualifier.named("brandedapp.auth_base_url")

val redirectUriKey: org.koin.core.qualifier.StringQualifier = org.koin.core.qualifier.named("brandedapp.auth_redirect_uri")

val requiredScopesKey: org.koin.core.qualifier.StringQualifier = org.koin.core.qualifier.named("brandedapp.auth_required_scopes")

/**
 * GetAuthClientCredentialsFactory looks up the Base64 decoder as a Function1 under this qualifier,
 * so the name must stay the same for that lookup to resolve.
 */
val base64DecoderKey: org.koin.core.qualifier.StringQualifier = org.koin.core.qualifier.named("brandedapp.auth_base64_decoder")

// A new module is built on every access; its definitions come from AuthModuleDeclaration.
val AuthModule: org.koin.core.module.Module
    get() = org.koin.dsl.module(false, false, AuthModuleDeclaration)
