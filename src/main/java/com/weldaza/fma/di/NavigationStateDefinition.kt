package com.weldaza.fma.di

import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClient

internal object NavigationStateDefinition : (i.c.c.m.a, i.c.c.j.a) -> GetSubscriberClient {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): GetSubscriberClient {
        return GetSubscriberClient(scope.g<SignInPresenter>(SignInPresenter::class, null, null))
    }
}
