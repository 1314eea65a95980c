/*
 * Lazily supplies the splash view model: each invoke asks Koin for the instance held by the given
 * store owner, built with the stored qualifier and parameters.
 */
package com.weldaza.fma.feature.splash

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier

class SplashViewModelFactory(
    private val viewModelOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<SplashViewModel> {
    override fun invoke(): SplashViewModel {
        return viewModelOwner.getViewModel<SplashViewModel>(SplashViewModel::class, qualifier, parameters)
    }
}
