package com.weldaza.fma.feature.authentication

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the view model for the given owner through Koin when invoked.
class ViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CreateAccountViewModel {
    /**
     * Nothing is cached in this class, and each call goes through owner.getViewModel with the
     * stored qualifier and parameters, so the owner's ViewModelStore decides whether an existing
     * instance is returned.
     */
    override operator fun invoke(): CreateAccountViewModel {
        return owner.getViewModel(CreateAccountViewModel::class, qualifier, parameters)
    }
}
