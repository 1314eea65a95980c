package com.weldaza.fma.feature.profile

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

class ProfileViewModelInitializer(
  private val owner: ViewModelStoreOwner,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: Function0<Nothing>?
) : Function0<ViewModel> {
  override fun invoke(): ViewModel {
    return owner.getViewModel(ProfileScheduleViewModel::class, qualifier, parameters)
  }
}
