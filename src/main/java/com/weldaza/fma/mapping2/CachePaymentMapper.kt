package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CachePayment
import com.weldaza.fma.shared.domain.PaymentMethod2
import com.galrelor.connect.utils.date.DateFormatter

fun CachePayment.toDomain() = when (paymentType) {
    "Account" -> PaymentMethod2.AccountBalanceCard(
        id = cardId,
        amount = balance.toBigDecimal(),
        autoPay = isAutoPayable,
        displayName = displayName
    )
    "GiftCard" -> PaymentMethod2.GiftCard(
        id = cardId,
        amount = balance.toBigDecimal(),
        fullName = fullName,
        autoPay = isAutoPayable
    )
    "CreditCard" ->
        if (displayName.isBlank())
            PaymentMethod2.CreditCardSummary(
                id = cardId,
                accountId = accountId,
                cardLastFour = last4,
                brand = brand,
                expiryDate = DateFormatter.getInstance("yyyy-MM").parse(expDate) ?: throw IllegalStateException(),
                autoPay = isAutoPayable
            )
        else
            PaymentMethod2.Account(
                id = cardId,
                cardLastFour = last4,
                brand = brand,
                expiryDate = DateFormatter.getInstance("yyyy-MM").parse(expDate) ?: throw IllegalStateException(),
                autoPay = isAutoPayable,
                extra = displayName
            )
    else -> throw IllegalStateException()
}
