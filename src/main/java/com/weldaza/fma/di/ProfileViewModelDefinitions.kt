/*
 * Koin definition functions for the profile screens' view models. Each object's invoke builds a
 * view model from dependencies the scope resolves by constructor parameter type, in constructor
 * order. The DefinitionParameters are never read, so nothing passed at lookup time reaches a view
 * model.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.PassesListViewModel
import com.weldaza.fma.feature.profile.ProfileAccountViewModel
import com.weldaza.fma.feature.profile.ProfileDetailsViewModel
import com.weldaza.fma.feature.profile.ProfilePurchasesViewModel
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.ProfileSettingsViewModel
import com.weldaza.fma.feature.profile.ProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Two lookups and then the credentials; ProfileViewModel is the only view model in this file that
 * takes the credentials.
 */
internal object ProfileViewModelDefinition : (Scope, DefinitionParameters) -> ProfileViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileViewModel = ProfileViewModel(scope.get(), scope.get(), scope.credentials)
}

/**
 * Three inferred lookups.
 */
internal object ProfileScheduleViewModelDefinition : (Scope, DefinitionParameters) -> ProfileScheduleViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileScheduleViewModel = ProfileScheduleViewModel(scope.get(), scope.get(), scope.get())
}

/**
 * One inferred lookup.
 */
internal object ProfileAccountViewModelDefinition : (Scope, DefinitionParameters) -> ProfileAccountViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileAccountViewModel = ProfileAccountViewModel(scope.get())
}

/**
 * Four inferred lookups, the most of any view model here.
 */
internal object PassesListViewModelDefinition : (Scope, DefinitionParameters) -> PassesListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PassesListViewModel = PassesListViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}

/**
 * One inferred lookup.
 */
internal object ProfilePurchasesViewModelDefinition : (Scope, DefinitionParameters) -> ProfilePurchasesViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfilePurchasesViewModel = ProfilePurchasesViewModel(scope.get())
}

/**
 * Two inferred lookups.
 */
internal object ProfileSettingsViewModelDefinition : (Scope, DefinitionParameters) -> ProfileSettingsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileSettingsViewModel = ProfileSettingsViewModel(scope.get(), scope.get())
}

/**
 * One inferred lookup.
 */
internal object ProfileDetailsViewModelDefinition : (Scope, DefinitionParameters) -> ProfileDetailsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileDetailsViewModel = ProfileDetailsViewModel(scope.get())
}
