package com.weldaza.fma.di

import android.content.Context
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings
import com.weldaza.fma.ftu.api.FtuStatus
import com.weldaza.fma.ftu.prefs.FtuPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The home shell (bottom navigation) and the schedule first-use tooltip: their view models and use cases. */
fun homeModule() = module {
    single { GetWapGlobalSettings(CredentialsManager.getInstance(androidContext())) }
    single<FtuStatus> {
        FtuPreferences(androidContext().getSharedPreferences("com.weldaza.mpowerfitnessstudio.tooltips", Context.MODE_PRIVATE))
    }
    viewModel(definition = LocationNavigationDefinition)
    viewModel(definition = NavigationEmptyDefinition)
}
