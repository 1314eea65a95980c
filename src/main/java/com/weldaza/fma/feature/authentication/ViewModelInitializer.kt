package com.weldaza.fma.feature.authentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import i.c.b.a.f.a.b
import i.c.c.k.Qualifier

// Resolves the view model for the given owner through Koin when invoked.
class ViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override operator fun invoke(): ViewModel {
        return b.b(owner, AuthActivityViewModel::class, qualifier, parameters)
    }
}
