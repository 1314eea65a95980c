/*
 * Assembles GetMoreTabItems from six interactors, each pulled out of the Koin scope by its
 * constructor parameter type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetMoreTabItems
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMoreTabItemsFactory : Function2<Scope, DefinitionParameters, GetMoreTabItems> {
    /**
     * getLocationMode, getClientId and getMasterLocationId are factory definitions in
     * navigationModule, so every invocation receives new instances of them.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetMoreTabItems(
        getGymSettings = p1.get(),
        getGymInfo = p1.get(),
        getLocationMode = p1.get(),
        getClientId = p1.get(),
        getUserLoginStatus = p1.get(),
        getMasterLocationId = p1.get()
    )
}
