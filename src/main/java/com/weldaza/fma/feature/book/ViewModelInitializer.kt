package com.weldaza.fma.feature.book

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import i.c.b.a.f.a.b
import i.c.c.k.a

import org.koin.core.parameter.DefinitionParameters

class ViewModelInitializer(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val qualifier: a?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return b.b(viewModelStoreOwner, BookViewModel::class, qualifier, parameters)
    }
}
