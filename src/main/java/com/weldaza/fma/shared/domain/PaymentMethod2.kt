package com.weldaza.fma.shared.domain

import com.weldaza.fma.core.domain.PaymentMethod
import java.math.BigDecimal
import java.util.Date

/** A saved payment method of the client at the studio, as the back-end lists it. */
sealed class PaymentMethod2 : PaymentMethod {
    /** A card kept on the studio's (subscriber's) account. */
    data class Account(
        val id: String,
        override val cardType: String,
        override val lastFour: String,
        val expiration: Date?,
        val subscriberId: Int,
        val subscriberName: String?,
        val studioName: String = ""
    ) : PaymentMethod2(), PaymentMethod.Account {
        override val expirationDate: Date get() = expiration ?: Date(0)
        override val description: String get() = subscriberName.orEmpty()
    }

    /** A card the client saved. */
    data class CreditCardSummary(
        val uniqueId: String,
        val billingId: Int,
        override val cardType: String,
        override val lastFour: String,
        val expiration: Date?,
        val subscriberId: Int
    ) : PaymentMethod2(), PaymentMethod.CreditCardSummary {
        override val expirationDate: Date get() = expiration ?: Date(0)
    }

    data class GiftCard(val id: String, val balance: BigDecimal, val giftCardNumber: String, val subscriberId: Int) :
        PaymentMethod2(), PaymentMethod.GiftCard {
        override val cardNumber: String get() = giftCardNumber
        override val number: String get() = id
    }

    /** The client's account balance at the studio. */
    data class AccountBalanceCard(
        val id: String,
        override val balance: BigDecimal,
        val subscriberId: Int,
        val subscriberName: String?,
        val studioName: String = ""
    ) : PaymentMethod2(), PaymentMethod.AccountBalanceCard {
        override val name: String get() = subscriberName.orEmpty()
    }

    object Unknown : PaymentMethod2()
}
