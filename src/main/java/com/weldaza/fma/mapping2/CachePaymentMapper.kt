/*
 * Maps a cached payment record onto one SavedPaymentMethod subtype chosen by its paymentType text.
 * "Account" and "GiftCard" turn the balance into a BigDecimal, while "CreditCard" becomes a card
 * summary or an Account depending on displayName.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CachePayment
import com.weldaza.fma.shared.domain.SavedPaymentMethod
import com.galrelor.connect.utils.date.DateFormatter

/**
 * Any paymentType other than these three exact, case-sensitive strings throws
 * IllegalStateException, so a new type stored in the cache makes this mapper fail.
 */
fun CachePayment.toDomain() = when (paymentType) {
    "Account" -> SavedPaymentMethod.AccountBalanceCard(
        id = cardId,
        amount = balance.toBigDecimal(),
        autoPay = isAutoPayable,
        displayName = displayName
    )
    "GiftCard" -> SavedPaymentMethod.GiftCard(
        id = cardId,
        amount = balance.toBigDecimal(),
        fullName = fullName,
        autoPay = isAutoPayable
    )
    "CreditCard" ->
        if (displayName.isBlank())
            // A blank displayName, whether empty or whitespace only, picks the summary that
            // carries accountId; otherwise the display name goes into extra. In both branches
            // expDate is parsed with the yyyy-MM pattern, as in "2027-04", and a null parse result
            // throws IllegalStateException.
            SavedPaymentMethod.CreditCardSummary(
                id = cardId,
                accountId = accountId,
                cardLastFour = last4,
                brand = brand,
                expiryDate = DateFormatter.getInstance("yyyy-MM").parse(expDate) ?: throw IllegalStateException(),
                autoPay = isAutoPayable
            )
        else
            SavedPaymentMethod.Account(
                id = cardId,
                cardLastFour = last4,
                brand = brand,
                expiryDate = DateFormatter.getInstance("yyyy-MM").parse(expDate) ?: throw IllegalStateException(),
                autoPay = isAutoPayable,
                extra = displayName
            )
    else -> throw IllegalStateException()
}
