/*
 * Serves PassesListViewModel as a no-argument function, so any caller holding this object obtains
 * the view model simply by invoking it.
 */
package com.weldaza.fma.feature.profile

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner

// Resolves PassesListViewModel through Koin for the given owner.
class PassesViewModelCreator(
    private val owner: ViewModelStoreOwner,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> Nothing)?
) : () -> PassesListViewModel {
    /**
     * The qualifier and parameters go to Koin unchanged.
     */
    override fun invoke(): PassesListViewModel {
        return owner.getViewModel(PassesListViewModel::class, qualifier, parameters)
    }
}
