/*
 * Models each kind of saved payment method that the back-end lists as a data class that also
 * implements the matching PaymentMethod sub-interface, with Unknown for anything else. Every kind
 * has a shorter secondary constructor that sets subscriberId to 0 and leaves the remaining fields
 * at their defaults.
 */
package com.weldaza.fma.shared.domain

import com.weldaza.fma.core.domain.PaymentMethod
import java.math.BigDecimal
import java.util.Date

/** A saved payment method of the client at the studio, as the back-end lists it. */
sealed class SavedPaymentMethod : PaymentMethod {
    /** A card kept on the studio's (subscriber's) account. */
    data class Account(
        val id: String,
        override val cardType: String,
        override val lastFour: String,
        val expiration: Date?,
        val subscriberId: Int,
        val subscriberName: String?,
        val studioName: String = "",
        val autoPay: Boolean = false
    ) : SavedPaymentMethod(), PaymentMethod.Account {
        /**
         * Takes the last four digits before the brand, the reverse of the primary order, and
         * stores extra as subscriberName.
         */
        constructor(id: String, cardLastFour: String, brand: String, expiryDate: Date, autoPay: Boolean, extra: String) :
            this(id, brand, cardLastFour, expiryDate, 0, extra, autoPay = autoPay)

        /**
         * A missing expiration reads as the epoch, Date(0), so this is never null.
         */
        override val expirationDate: Date get() = expiration ?: Date(0)
        /**
         * Empty when subscriberName is null.
         */
        override val description: String get() = subscriberName.orEmpty()
    }

    /** A card the client saved. */
    data class CreditCardSummary(
        val uniqueId: String,
        val billingId: Int,
        override val cardType: String,
        override val lastFour: String,
        val expiration: Date?,
        val subscriberId: Int,
        val autoPay: Boolean = false
    ) : SavedPaymentMethod(), PaymentMethod.CreditCardSummary {
        /**
         * accountId becomes billingId.
         */
        constructor(id: String, accountId: Int, cardLastFour: String, brand: String, expiryDate: Date, autoPay: Boolean) :
            this(id, accountId, brand, cardLastFour, expiryDate, 0, autoPay)

        override val expirationDate: Date get() = expiration ?: Date(0)
    }

    /**
     * A gift card whose number is its id and whose cardNumber is giftCardNumber.
     */
    data class GiftCard(
        val id: String,
        val balance: BigDecimal,
        val giftCardNumber: String,
        val subscriberId: Int,
        val fullName: String = "",
        val autoPay: Boolean = false
    ) : SavedPaymentMethod(), PaymentMethod.GiftCard {
        /**
         * Leaves giftCardNumber empty, so cardNumber reads as "" for cards built this way.
         */
        constructor(id: String, amount: BigDecimal, fullName: String, autoPay: Boolean) : this(id, amount, "", 0, fullName, autoPay)

        override val cardNumber: String get() = giftCardNumber
        override val number: String get() = id
    }

    /** The client's account balance at the studio. */
    data class AccountBalanceCard(
        val id: String,
        override val balance: BigDecimal,
        val subscriberId: Int,
        val subscriberName: String?,
        val studioName: String = "",
        val autoPay: Boolean = false
    ) : SavedPaymentMethod(), PaymentMethod.AccountBalanceCard {
        /**
         * displayName becomes subscriberName, which name then returns.
         */
        constructor(id: String, amount: BigDecimal, autoPay: Boolean, displayName: String) :
            this(id, amount, 0, displayName, autoPay = autoPay)

        override val name: String get() = subscriberName.orEmpty()
    }

    /**
     * Implements no PaymentMethod sub-interface, so it carries none of the card or balance fields.
     */
    object Unknown : SavedPaymentMethod()
}
