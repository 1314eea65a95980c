package com.weldaza.fma.mapping

import com.weldaza.fma.shared.domain.PaymentMethod2
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

fun PaymentMethod.isSubscriberCard(): Boolean {
  return this.type == "CreditCard" && this.getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"
}

fun PaymentMethod.toDomain(): PaymentMethod2 {
  return when (type) {
    "CreditCard" -> {
      if (this.isSubscriberCard()) {
        PaymentMethod2.Account(
            id = uniqueIdentifier,
            cardType = this.getCardType(true),
            lastFour = this.cardLastFour.orEmpty(),
            expiration = this.expirationDate,
            subscriberId = this.subscriberId,
            subscriberName = this.subscriberName)
      } else {
        PaymentMethod2.CreditCardSummary(
            uniqueId = uniqueIdentifier,
            billingId = this.billingInfoItemId,
            cardType = this.getCardType(true),
            lastFour = this.cardLastFour.orEmpty(),
            expiration = this.expirationDate,
            subscriberId = this.subscriberId
        )
      }
    }

    "GiftCard" -> PaymentMethod2.GiftCard(
        id = uniqueIdentifier,
        balance = this.balance ?: BigDecimal.ZERO,
        giftCardNumber = this.externalId ?: "",
        this.subscriberId
    )

    "Account" -> {
      PaymentMethod2.AccountBalanceCard(
          id = "account",
          balance = this.balance ?: BigDecimal.ZERO,
          subscriberId = this.subscriberId,
          subscriberName = this.subscriberName
      )
    }

    else -> {
      PaymentMethod2.Unknown
    }
  }
}
