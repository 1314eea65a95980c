/*
 * Function object that defers the lookup until invoke. At that point Koin's getViewModel resolves
 * LogoutViewModel from the stored owner's ViewModelStore with the given qualifier and parameters,
 * and returns the existing instance if one is stored.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [LogoutViewModel] for the given owner.
 */
class LogoutViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        owner.getViewModel(LogoutViewModel::class, qualifier, parameters)
}
