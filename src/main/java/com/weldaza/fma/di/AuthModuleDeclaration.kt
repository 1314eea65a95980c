package com.weldaza.fma.di

import org.koin.dsl.ModuleDeclaration

/** The identity server's settings under the auth qualifiers: base URI, redirect URI, scopes and the Base64 decoder. */
val AuthModuleDeclaration: ModuleDeclaration = {
    single(baseUrlKey, definition = AuthUriFactory)
    single(redirectUriKey, definition = RedirectUriFactory)
    single(requiredScopesKey, definition = ScopesFactory)
    single(base64DecoderKey, definition = Base64DecoderFactory)
}
