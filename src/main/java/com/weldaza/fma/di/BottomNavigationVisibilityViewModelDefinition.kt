/*
 * Koin definition that returns a new BottomNavigationVisibilityViewModel on each invoke and needs
 * nothing from the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.BottomNavigationVisibilityViewModel

internal object BottomNavigationVisibilityViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> BottomNavigationVisibilityViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): BottomNavigationVisibilityViewModel {
        // The constructor takes no arguments, so this definition cannot fail on a missing
        // dependency.
        return BottomNavigationVisibilityViewModel()
    }
}
