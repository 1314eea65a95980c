package com.weldaza.fma.core.domain

import java.math.BigDecimal
import java.util.Date

/** A way the client pays, as the wallet shows it: account balance, a card on the account, a saved card or a gift card. */
interface PaymentMethod {
    interface AccountBalanceCard : PaymentMethod {
        val name: String
        val balance: BigDecimal
    }

    interface Account : PaymentMethod {
        val cardType: String
        val expirationDate: Date
        val lastFour: String
        val description: String
    }

    interface CreditCardSummary : PaymentMethod {
        val cardType: String
        val expirationDate: Date
        val lastFour: String
    }

    interface GiftCard : PaymentMethod {
        val cardNumber: String
        val number: String
    }
}
