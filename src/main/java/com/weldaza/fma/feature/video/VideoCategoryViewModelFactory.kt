package com.weldaza.fma.feature.video

import androidx.lifecycle.ViewModelStoreOwner
import i.c.b.a.f.a.b
import i.c.c.k.a

class VideoCategoryViewModelFactory(
    private val viewModelOwner: ViewModelStoreOwner,
    private val qualifier: a?,
    private val parameters: Function0<*>?
) : Function0<VideoCategoryViewModel> {
    override fun invoke(): VideoCategoryViewModel =
        b.b<VideoCategoryViewModel>(
            viewModelOwner, VideoCategoryViewModel::class, qualifier, parameters
        )
}
