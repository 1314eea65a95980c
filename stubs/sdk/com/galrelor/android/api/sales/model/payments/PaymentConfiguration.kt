// Stand-in for the maker's sales SDK (not served by any registry): how a site takes payments.
package com.galrelor.android.api.sales.model.payments

import java.math.BigDecimal
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date

/** The card types that the site accepts, with the billing info items that go with them, and the caller's saved payment methods. */
class PaymentConfiguration(val acceptedCardTypes: List<String> = emptyList(), val paymentMethods: List<PaymentMethod> = emptyList()) {
    var billingInfoItemIds: List<Int> = emptyList()
        private set

    fun assignBillingInfoItemIds(items: List<BillingInfoItem>) {
        billingInfoItemIds = items.map { it.id }
    }
}

/** A field of billing information that the site asks for. */
class BillingInfoItem(val id: Int = 0, val name: String = "")

/**
 * A way to pay, as a client's wallet holds it: a card (its type, last four digits and expiry date: it has expired once its
 * month has passed), a gift card or account balance (its balance), or a promo code; a saved one also names its billing
 * item and holder. Two are the same when their type and unique identifier are.
 */
class PaymentMethod(
    val uniqueIdentifier: String = "",
    val type: String = "",
    val amount: BigDecimal? = null,
    val cardType: String? = null,
    val cardLastFour: String = "",
    val expirationDate: Date? = null,
    val balance: BigDecimal? = null,
    val billingInfoItemId: Int = 0, val subscriberId: Int = 0, val subscriberName: String? = null,
    val externalId: String? = null, private val securePaymentTemplate: Map<String, String>? = null
) {
    val isExpired: Boolean
        get() = expirationDate?.let { YearMonth.from(it.toInstant().atZone(ZoneId.systemDefault())).isBefore(YearMonth.now()) } ?: false

    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate?.get(key)

    /** The card's brand (Visa, MasterCard, ...), the same for display or not. */
    fun getCardType(forDisplay: Boolean): String = cardType.orEmpty()

    override fun equals(other: Any?) = other is PaymentMethod && other.type == type && other.uniqueIdentifier == uniqueIdentifier

    override fun hashCode() = type.hashCode() * 31 + uniqueIdentifier.hashCode()
}
