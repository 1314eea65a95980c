/*
 * Copies a payment method detail's id, type, name, date and card number into a profile Detail
 * item.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.PaymentMethodDetail
import com.weldaza.fma.feature.profile.presentation.ProfileItemSource

fun PaymentMethodDetail.toProfilePaymentMethodItemState() =
    ProfileItemSource.Detail(id = id, type = type, name = name, date = date, cardNumber = cardNumber)
