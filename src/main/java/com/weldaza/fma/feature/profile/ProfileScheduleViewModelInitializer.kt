/*
 * Lazily supplies ProfileScheduleViewModel. Each invoke asks Koin for the view model tied to the
 * owner's ViewModelStore, passing the optional qualifier and parameters.
 */
package com.weldaza.fma.feature.profile

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner

class ProfileScheduleViewModelInitializer(
  private val owner: ViewModelStoreOwner,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: Function0<Nothing>?
) : Function0<ProfileScheduleViewModel> {
  override fun invoke(): ProfileScheduleViewModel {
    return owner.getViewModel(ProfileScheduleViewModel::class, qualifier, parameters)
  }
}
