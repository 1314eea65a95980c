/*
 * Supplies a LoginViewModel on demand. Each invoke asks Koin for it from the owner's
 * ViewModelStore, using the stored qualifier and parameters, so an instance already in that store
 * is reused.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel =
        owner.getViewModel(LoginViewModel::class, qualifier, parameters)
}
