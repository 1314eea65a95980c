/*
 * Supplies the edit-profile view model through Koin's getViewModel, resolved against the given
 * store owner, with the optional qualifier and parameters passed unchanged.
 */
package com.weldaza.fma.feature.profile

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : () -> EditProfileViewModel {
    override fun invoke() = owner.getViewModel(EditProfileViewModel::class, qualifier, parameters)
}
