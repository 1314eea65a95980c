package com.weldaza.fma.di

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.profile.ProfileViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Profile tab and edit profile: their view models and use cases, until KoinModuleDefinition loads. */
fun profileModule() = module {
    viewModel { ProfileViewModel(get(), get(), CredentialsManager.getInstance(androidContext())) }
}
