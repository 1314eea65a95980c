package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.PaymentMethod2
import com.weldaza.fma.feature.profile.presentation.ProfileItemSource

fun PaymentMethod2.addStudioName(name: String): PaymentMethod2 {
    return when (this) {
        is PaymentMethod2.AccountBalanceCard -> copy(studioName = name)
        is PaymentMethod2.Account -> copy(studioName = name)
        else -> this
    }
}

fun PaymentMethod2.toProfilePaymentMethodItemState(): ProfileItemSource = ProfileItemSource.Method(paymentMethod = this)
