package com.weldaza.fma.feature.profile

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: i.c.c.k.a?,
    private val parameters: (() -> Any?)?
) : () -> EditProfileViewModel {
    override fun invoke() = i.c.b.a.f.a.b.b(owner, EditProfileViewModel::class, qualifier, parameters)
}
