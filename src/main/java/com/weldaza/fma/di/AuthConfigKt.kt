package com.weldaza.fma.di

// Qualifiers under which the auth settings are bound in the module.
val baseUrlKey: i.c.c.k.c = i.c.c.k.b.b("brandedapp.auth_base_url")

val redirectUriKey: i.c.c.k.c = i.c.c.k.b.b("brandedapp.auth_redirect_uri")

val requiredScopesKey: i.c.c.k.c = i.c.c.k.b.b("brandedapp.auth_required_scopes")

val base64DecoderKey: i.c.c.k.c = i.c.c.k.b.b("brandedapp.auth_base64_decoder")

// A new module is built on every access; its definitions come from AuthModuleDeclaration.
val AuthModule: i.c.c.i.a
    get() = i.c.d.a.b(false, false, AuthModuleDeclaration)
