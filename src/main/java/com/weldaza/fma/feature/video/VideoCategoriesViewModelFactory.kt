/*
 * Supplies the video categories view model when invoked, asking Koin for the instance held by the
 * given store owner with the stored qualifier and parameters, so repeated calls on one owner share
 * it.
 */
package com.weldaza.fma.feature.video

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VideoCategoriesViewModelFactory(
    private val viewModelOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<VideoCategoriesViewModel> {
    override fun invoke(): VideoCategoriesViewModel =
        viewModelOwner.getViewModel<VideoCategoriesViewModel>(
            VideoCategoriesViewModel::class, qualifier, parameters
        )
}
