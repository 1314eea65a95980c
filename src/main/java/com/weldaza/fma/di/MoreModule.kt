package com.weldaza.fma.di

import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.weldaza.fma.core.domain.repository.PasswordAuthorizationRepository
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.data.auth.StoredTokenAuthorization
import com.weldaza.fma.f.d.auth.token.gson.GsonTokenConverter
import com.weldaza.fma.f.d.auth.token.store.SharedPreferencesTokenStore
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.navigation.LogoutViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** SharedPreferences key of the stored sign-in token. */
const val SIGN_IN_TOKEN_KEY = "passwordToken"

/**
 * What the More tab needs: the sign-in token store and state, the studio's settings
 * and the tab's view models.
 */
fun createMoreModule(): Module = module {
    single<TokenStore> {
        SharedPreferencesTokenStore(
            PreferenceManager.getDefaultSharedPreferences(androidContext()),
            GsonTokenConverter(Gson()),
            SIGN_IN_TOKEN_KEY
        )
    }
    single<PasswordAuthorizationRepository> { StoredTokenAuthorization(get()) }
    viewModel(definition = NavigationControllerDefinition)
    viewModel { LogoutViewModel(get(), CredentialsManager.getInstance(androidContext())) }
}
