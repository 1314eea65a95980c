package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.EditProfileViewModel
import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.domain.usecase.CancelVisit
import com.weldaza.fma.feature.profile.domain.usecase.GetProfileScheduleVisits
import com.weldaza.fma.network.ApiEndpointProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** What the profile needs beside KoinModuleDefinition: the edit-profile and waiver view models, passes and My schedule requests. */
fun profileModule() = module {
    viewModel { EditProfileViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { LiabilityWaiverViewModel(get()) }
    single { GetProfileScheduleVisits() }
    single { CancelVisit() }
}
