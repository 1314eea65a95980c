/*
 * Builds MoreViewModel from the scope's GetMoreTabItems and GetMoreUserState, each looked up by
 * class without qualifier or parameters; AppModule registers it with the More tab's token store
 * and sign-out.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.MoreViewModel
import com.weldaza.fma.feature.navigation.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.interactor.GetMoreUserState

internal object MoreViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> MoreViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MoreViewModel {
        // Named arguments tie each interactor to its constructor parameter whatever their declared
        // order.
        return MoreViewModel(
            getMoreTabItems = scope.get<GetMoreTabItems>(GetMoreTabItems::class, null, null),
            getMoreUserState = scope.get<GetMoreUserState>(GetMoreUserState::class, null, null)
        )
    }
}
