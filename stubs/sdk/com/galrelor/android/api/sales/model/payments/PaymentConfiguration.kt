// Stand-in for the maker's sales SDK (not served by any registry): how a site takes payments.
package com.galrelor.android.api.sales.model.payments

import java.math.BigDecimal
import java.time.YearMonth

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
 * A way to pay: a card (its type, last four digits and "yyyy-MM" expiry), a gift card or account balance (its balance),
 * or a promo code. Two are the same when their type and id are.
 */
class PaymentMethod(
    val id: String = "",
    val type: String = "",
    val amount: BigDecimal? = null,
    val cardType: String? = null,
    val cardLastFour: String? = null,
    val expiration: String? = null,
    val balance: BigDecimal? = null
) {
    val isExpired: Boolean get() = expiration?.let { YearMonth.parse(it).isBefore(YearMonth.now()) } ?: false

    override fun equals(other: Any?) = other is PaymentMethod && other.type == type && other.id == id

    override fun hashCode() = type.hashCode() * 31 + id.hashCode()
}
