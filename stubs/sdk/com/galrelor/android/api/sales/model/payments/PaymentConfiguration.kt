// Stand-in for the maker's sales SDK (not served by any registry): how a site takes payments.
package com.galrelor.android.api.sales.model.payments

import java.math.BigDecimal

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

/** A way to pay: a card, a gift card, account balance or a promo code. */
class PaymentMethod(val id: String = "", val type: String = "", val amount: BigDecimal? = null)
