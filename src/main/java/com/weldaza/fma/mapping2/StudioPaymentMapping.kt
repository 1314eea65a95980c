/*
 * Sets the studio name on account and account-balance payment methods and returns any other kind
 * unchanged; a saved method is wrapped whole in a profile Method item.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.SavedPaymentMethod
import com.weldaza.fma.feature.profile.presentation.ProfileItemSource

fun SavedPaymentMethod.addStudioName(name: String): SavedPaymentMethod {
    return when (this) {
        is SavedPaymentMethod.AccountBalanceCard -> copy(studioName = name)
        is SavedPaymentMethod.Account -> copy(studioName = name)
        else -> this
    }
}

fun SavedPaymentMethod.toProfilePaymentMethodItemState(): ProfileItemSource = ProfileItemSource.Method(paymentMethod = this)
