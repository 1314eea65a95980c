package com.weldaza.fma.di

import com.weldaza.fma.checkout.ClientModeLoader
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo

internal object FlowNavigationDefinition : (i.c.c.m.a, i.c.c.j.a) -> ClientModeLoader {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): ClientModeLoader {
        return ClientModeLoader(
            null,
            getSubscriberClientHasRequiredInfo = scope.g<GetSubscriberClientHasRequiredInfo>(
                GetSubscriberClientHasRequiredInfo::class, null, null
            )
        )
    }
}
