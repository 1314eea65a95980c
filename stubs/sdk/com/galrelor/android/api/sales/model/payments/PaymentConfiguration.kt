// Stand-in for the maker's sales SDK (not served by any registry): how a site takes payments.
package com.galrelor.android.api.sales.model.payments

import java.math.BigDecimal
import java.util.Date

/** The card types that the site accepts, with the billing info items that go with them. */
class PaymentConfiguration(val acceptedCardTypes: List<String> = emptyList()) {
    var billingInfoItemIds: List<Int> = emptyList()
        private set

    fun assignBillingInfoItemIds(items: List<BillingInfoItem>) {
        billingInfoItemIds = items.map { it.id }
    }
}

/** A field of billing information that the site asks for. */
class BillingInfoItem(val id: Int = 0, val name: String = "")

/** A way to pay: a card, a gift card, account balance or a promo code; a client's saved one names its card, holder and balance. */
class PaymentMethod(
    val id: String = "", val type: String = "", val amount: BigDecimal? = null,
    val uniqueIdentifier: String = "", val cardType: String? = null, val cardLastFour: String = "", val expirationDate: Date? = null,
    val billingInfoItemId: Int = 0, val subscriberId: Int = 0, val subscriberName: String? = null, val balance: BigDecimal? = null,
    val externalId: String? = null, private val securePaymentTemplate: Map<String, String>? = null
) {
    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate?.get(key)

    /** The card's brand (Visa, MasterCard, ...), the same for display or not. */
    fun getCardType(forDisplay: Boolean): String = cardType.orEmpty()
}
