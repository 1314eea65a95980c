/*
 * Supplies BookViewModel on demand. Each invoke asks Koin for it through the given
 * ViewModelStoreOwner, so repeated calls for one owner return the instance already stored there,
 * with the qualifier and parameters passed along.
 */
package com.weldaza.fma.feature.book

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.core.qualifier.Qualifier

import org.koin.core.parameter.DefinitionParameters

class BookViewModelInitializer(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return viewModelStoreOwner.getViewModel(BookViewModel::class, qualifier, parameters)
    }
}
