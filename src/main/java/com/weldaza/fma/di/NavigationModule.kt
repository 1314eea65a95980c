/*
 * Declares the Koin module that wires the navigation feature, mapping each type to an object whose
 * invoke builds it from the scope. Single definitions yield one shared instance per Koin
 * container, created on first request; factory definitions build a new instance on every get.
 * Factories here chain: SwitchLocation resolves GetSubscriberClientState, which runs its own
 * factory.
 */
package com.weldaza.fma.di

import com.weldaza.fma.checkout.LocationInfoLoader
import com.weldaza.fma.common.cache.CacheRepository
import com.weldaza.fma.feature.navigation.interactor.GetClientId
import com.weldaza.fma.feature.navigation.interactor.ActivityRouter
import com.weldaza.fma.feature.navigation.interactor.GetLocations
import com.weldaza.fma.feature.navigation.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.interactor.GetMoreUserState
import com.weldaza.fma.feature.navigation.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientState
import com.weldaza.fma.feature.navigation.interactor.GetTooltipVisibility
import com.weldaza.fma.feature.navigation.interactor.FavoriteLocations
import com.weldaza.fma.feature.navigation.interactor.SwitchLocation
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.interactor.WorkoutRouter
import org.koin.dsl.module

/**
 * Returns a fresh Module on each call; it must be loaded into Koin before any of these types are
 * requested, or their lookups fail.
 */
fun navigationModule() = module {

    // FavoriteLocations and CacheRepository are the only singles here, so every consumer that
    // resolves them shares their state.
    single<FavoriteLocations>(definition = FavoriteLocationsFactory)

    single<CacheRepository>(definition = CacheBackedFactory)

    factory<GetLocations>(definition = GetLocationsFactory)

    factory<GetClientId>(definition = GetClientIdFactory)

    factory<GetLocationMode>(definition = GetLocationModeFactory)

    factory<GetTooltipVisibility>(definition = GetTooltipVisibilityFactory)

    factory<ActivityRouter>(definition = ActivityRouterFactory)

    factory<GetMasterLocationId>(definition = GetMasterLocationIdFactory)

    factory<GetMoreTabItems>(definition = GetMoreTabItemsFactory)

    factory<GetMoreUserState>(definition = GetMoreUserStateFactory)

    factory<GetQuickPickerLocations>(definition = GetQuickPickerLocationsFactory)

    factory<LocationInfoLoader> (definition = LocationInfoLoaderFactory)

    factory<WorkoutRouter>(definition = WorkoutNavFactory)

    factory<GetSubscriberClientState>(definition = GetSubscriberClientStateFactory)

    factory<SwitchLocation>(definition = SwitchLocationFactory)
}
