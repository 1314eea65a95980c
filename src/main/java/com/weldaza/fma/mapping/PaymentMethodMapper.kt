package com.weldaza.fma.mapping

import com.weldaza.fma.shared.domain.SavedPaymentMethod
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

fun PaymentMethod.isSubscriberCard(): Boolean {
  return this.type == "CreditCard" && this.getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"
}

fun PaymentMethod.toDomain(): SavedPaymentMethod {
  return when (type) {
    "CreditCard" -> {
      if (this.isSubscriberCard()) {
        SavedPaymentMethod.Account(
            id = uniqueIdentifier,
            cardType = this.getCardType(true),
            lastFour = this.cardLastFour,
            expiration = this.expirationDate,
            subscriberId = this.subscriberId,
            subscriberName = this.subscriberName)
      } else {
        SavedPaymentMethod.CreditCardSummary(
            uniqueId = uniqueIdentifier,
            billingId = this.billingInfoItemId,
            cardType = this.getCardType(true),
            lastFour = this.cardLastFour,
            expiration = this.expirationDate,
            subscriberId = this.subscriberId
        )
      }
    }

    "GiftCard" -> SavedPaymentMethod.GiftCard(
        id = uniqueIdentifier,
        balance = this.balance ?: BigDecimal.ZERO,
        giftCardNumber = this.externalId ?: "",
        this.subscriberId
    )

    "Account" -> {
      // Account balance entries all share the fixed id "account" rather than the method's own
      // identifier; as with gift cards, a null balance becomes zero.
      SavedPaymentMethod.AccountBalanceCard(
          id = "account",
          balance = this.balance ?: BigDecimal.ZERO,
          subscriberId = this.subscriberId,
          subscriberName = this.subscriberName
      )
    }

    else -> {
      // Any other type string maps to Unknown, which carries no data.
      SavedPaymentMethod.Unknown
    }
  }
}
