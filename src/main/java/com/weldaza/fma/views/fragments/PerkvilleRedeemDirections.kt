/*
 * Offers one argument-free action from the redeem screen to the vouchers screen, so its Bundle is
 * empty.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R

class PerkvilleRedeemDirections private constructor() {
  companion object {
    @JvmStatic
    fun toPerkvilleVouchers(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perkvilleRedeemFragment_to_perkvilleVouchersFragment)
  }
}
