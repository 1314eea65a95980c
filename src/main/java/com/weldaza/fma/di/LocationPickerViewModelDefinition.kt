/*
 * A Koin definition that builds LocationPickerViewModel from the scope's unqualified
 * ProfileHelper; it reads no definition parameters, so callers pass none.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.profile.cleanup.ProfileHelper

internal object LocationPickerViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> LocationPickerViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): LocationPickerViewModel {
        // AppModule registers this object through viewModel(definition = ...).
        return LocationPickerViewModel(profileHelper = scope.get<ProfileHelper>(ProfileHelper::class, null, null))
    }
}
