// Stand-in for the maker's sales SDK (not served by any registry): the cart of the signed-in user at a site.
package com.galrelor.android.api.sales.model.pos.cart

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem
import com.galrelor.android.api.sales.model.pos.packages.CartPackage
import java.math.BigDecimal

/** Where a cart is on its way to a sale. */
enum class CartState { Open, Locked, OrderCreated, Creating, Created, Finalized, Failed, Abandoned }

/** The cart's items, package, discounts and totals. */
class Cart(
    val id: String? = null,
    val state: CartState? = null,
    val items: List<CatalogItem> = emptyList(),
    val cartPackage: CartPackage? = null,
    val discounts: List<CartDiscountItem> = emptyList(),
    val subTotal: BigDecimal = BigDecimal.ZERO,
    val taxTotal: BigDecimal = BigDecimal.ZERO,
    val discountTotal: BigDecimal = BigDecimal.ZERO,
    val total: BigDecimal = BigDecimal.ZERO,
    /** Whether the payments taken cover the total. */
    val isPaid: Boolean = false,
    /** Why the last payment was not taken, if it was not. */
    val paymentError: String? = null
)

/** A discount on the cart, e.g. from a promo code. */
class CartDiscountItem(val id: Long = 0, val code: String? = null, val amount: BigDecimal = BigDecimal.ZERO)

/** Why a cart is abandoned. */
class CartAbandonReason(val reason: String = "Replaced")
