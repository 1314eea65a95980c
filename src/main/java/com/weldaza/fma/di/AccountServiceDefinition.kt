package com.weldaza.fma.di

import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.credentials.CredentialsManager

internal object AccountServiceDefinition : (i.c.c.m.a, i.c.c.j.a) -> SignInPresenter {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): SignInPresenter {
        return SignInPresenter(scope.g<CredentialsManager>(CredentialsManager::class, null, null), null)
    }
}
