package com.weldaza.fma.shared.domain

import java.math.BigDecimal
import java.util.Date

/** A purchase of the client: what was bought ([name], by default its description), when, for how much and with which card. */
data class PaymentMethodDetail(
    val description: String = "",
    val date: Date = Date(0),
    val totalAmount: BigDecimal = BigDecimal.ZERO,
    val id: String = "",
    val type: String = "",
    val name: String = description,
    val cardNumber: String = "",
    val expiryDate: Date? = null,
    val isDefault: Boolean = false
)
