package com.weldaza.fma.di

import com.weldaza.fma.checkout.ClientModeLoader
import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.core.domain.repository.SettingsStore
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClient
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocationInfo
import com.weldaza.fma.feature.navigation.interactor.GetWapLocationInfo
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The quick studio picker (studios, favourites, switching) and the client-state check that a studio switch runs.
 */
fun quickPickerModule() = module {
    single { SettingsStore(androidContext()) }

    factory<SignInPresenter>(definition = AccountServiceDefinition)
    factory<GetWapLocationInfo>(definition = NavigationHostDefinition)
    factory<GetSubscriberLocationInfo>(definition = NavigationStoreDefinition)
    factory<GetSubscriberClient>(definition = NavigationStateDefinition)
    factory<GetSubscriberClientHasRequiredInfo>(definition = ProfileNavigationDefinition)
    factory<ClientModeLoader>(definition = FlowNavigationDefinition)

    viewModel(definition = SessionScreenDefinition)
}
