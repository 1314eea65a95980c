/*
 * Registers the splash view model and a single shared OwnerIdUpdater in Koin.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.splash.SplashViewModel
import com.weldaza.fma.feature.splash.domain.usecase.OwnerIdUpdater
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

fun Module.define() {
    // Koin resolves both constructor arguments by type when the view model is created.
    viewModel { SplashViewModel(get(), get()) }


    single { OwnerIdUpdater() }
}
