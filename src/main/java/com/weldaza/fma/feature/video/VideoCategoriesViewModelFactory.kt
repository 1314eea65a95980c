package com.weldaza.fma.feature.video

import androidx.lifecycle.ViewModelStoreOwner
import i.c.b.a.f.a.b
import i.c.c.k.a

class VideoCategoriesViewModelFactory(
    private val viewModelOwner: ViewModelStoreOwner,
    private val qualifier: a?,
    private val parameters: Function0<*>?
) : Function0<VideoCategoriesViewModel> {
    override fun invoke(): VideoCategoriesViewModel =
        b.b<VideoCategoriesViewModel>(
            viewModelOwner, VideoCategoriesViewModel::class, qualifier, parameters
        )
}
