package com.weldaza.fma.di

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The home shell (bottom navigation) and the schedule first-use tooltip: their view models and use cases. */
fun homeModule() = module {
    single { GetWapGlobalSettings(CredentialsManager.getInstance(androidContext())) }
    viewModel(definition = LocationNavigationDefinition)
    viewModel(definition = NavigationEmptyDefinition)
}
