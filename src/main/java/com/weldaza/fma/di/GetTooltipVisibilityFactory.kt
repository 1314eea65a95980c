/*
 * Builds GetTooltipVisibility from the login status interactor and a tooltipStorage, both resolved
 * by type from the Koin scope on every request.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetTooltipVisibility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTooltipVisibilityFactory : Function2<Scope, DefinitionParameters, GetTooltipVisibility> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetTooltipVisibility(
        getUserLoginStatus = p1.get(),
        tooltipStorage = p1.get()
    )
}
