// Stand-in for the maker's sales SDK (not served by any registry): a package of the catalog.
package com.galrelor.android.api.sales.model.pos.packages

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** Items sold together; a contract package is paid by autopay for [durationMonths] on the [terms] that the buyer signs. */
class CatalogPackage(
    val id: Long = 0,
    val name: String = "",
    @SerializedName("hasContract") val isContract: Boolean = false,
    val pricing: Pricing = Pricing(),
    val description: String? = null,
    val terms: String? = null,
    val durationMonths: Int = 0
)

/** A package's prices: list, after discount, and by autopay. */
class Pricing(
    val retailPrice: BigDecimal = BigDecimal.ZERO,
    val discountPrice: BigDecimal = BigDecimal.ZERO,
    val autopayPrice: BigDecimal = BigDecimal.ZERO
)

/** The package in a cart, with the buyer's signature of its contract. */
class CartPackage(val id: Long = 0, val name: String = "", var signature: String? = null)
