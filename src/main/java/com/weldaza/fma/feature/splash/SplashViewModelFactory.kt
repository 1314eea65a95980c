package com.weldaza.fma.feature.splash

import androidx.lifecycle.ViewModelStoreOwner
import i.c.b.a.f.a.b
import i.c.c.k.a

class SplashViewModelFactory(
    private val viewModelOwner: ViewModelStoreOwner,
    private val qualifier: a?,
    private val parameters: Function0<*>?
) : Function0<SplashViewModel> {
    override fun invoke(): SplashViewModel {
        return b.b<SplashViewModel>(viewModelOwner, SplashViewModel::class, qualifier, parameters)
    }
}
