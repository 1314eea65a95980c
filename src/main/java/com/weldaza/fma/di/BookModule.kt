package com.weldaza.fma.di

import com.weldaza.fma.core.domain.repository.SubscriberTabRepository
import com.weldaza.fma.data.repository.SubscriberTabsRemoteRepository
import com.weldaza.fma.feature.book.BookViewModel
import com.weldaza.fma.feature.book.subscribertabs.GetSubscriberTabs
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Book tab: the schedule's tabs and their view model. */
fun bookModule() = module {
    single<SubscriberTabRepository> { SubscriberTabsRemoteRepository() }
    factory { GetSubscriberTabs(get(), get(), get()) }
    viewModel { BookViewModel(get(), get(), get(), get()) }
}
