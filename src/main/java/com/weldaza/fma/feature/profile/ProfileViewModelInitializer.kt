package com.weldaza.fma.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

class ProfileViewModelInitializer(
  private val owner: ViewModelStoreOwner,
  private val qualifier: i.c.c.k.a?,
  private val parameters: Function0<*>?
) : Function0<ViewModel> {
  override fun invoke(): ViewModel {
    return i.c.b.a.f.a.b.b(owner, ProfileScheduleViewModel::class, qualifier, parameters)
  }
}
