package com.weldaza.fma.feature.profile

import androidx.lifecycle.ViewModelStoreOwner
import i.c.b.a.f.a.b

// Resolves PassesListViewModel through Koin for the given owner.
class PassesViewModelCreator(
    private val owner: ViewModelStoreOwner,
    private val qualifier: i.c.c.k.a?,
    private val parameters: (() -> Nothing)?
) : () -> PassesListViewModel {
    override fun invoke(): PassesListViewModel {
        return owner.b(PassesListViewModel::class, qualifier, parameters)
    }
}
