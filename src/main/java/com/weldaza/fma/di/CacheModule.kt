/*
 * Registers the purchase flow's services and interactors as Koin singletons and its two view
 * models as view-model definitions; each get() is resolved by the constructor parameter's type at
 * creation time.
 */
package com.weldaza.fma.di

import com.weldaza.fma.common.data.PurchaseRepository
import com.weldaza.fma.data.remote.RemoteService
import com.weldaza.fma.network.BillingGateway
import com.weldaza.fma.core.domain.repository.PurchaseSource
import com.weldaza.fma.feature.buy.BuyViewModel
import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import com.weldaza.fma.feature.buy.interactor.GetCategories
import com.weldaza.fma.feature.buy.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.buy.interactor.GetHasContracts
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun createModule(): Module = module {
    // Cache DAO provided by the Room database
    single(definition = LocalCacheDefinition)

    // The type argument binds this gateway as RemoteService, so injecting BillingGateway directly
    // would not resolve from this definition.
    single<RemoteService> { BillingGateway(get()) }

    single<PurchaseSource> { PurchaseRepository(get(), get()) }

    single { GetCategories(get()) }

    single { GetHasContracts(get()) }

    single { GetCategoriesWithContracts(get(), get(), get(), get()) }

    // Unlike single, each ViewModel owner gets its own instance.
    viewModel { PosCheckoutViewModel(get()) }

    viewModel { BuyViewModel(get(), get(), get()) }
}
