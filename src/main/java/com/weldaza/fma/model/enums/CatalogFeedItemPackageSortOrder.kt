package com.weldaza.fma.model.enums

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.galrelor.domain.pos.util.CartItemUtil
import java.math.BigDecimal

/** The orders that a studio may set for its catalog. */
enum class CatalogFeedItemPackageSortOrder {
    PRICE_ASC, PRICE_DESC, NAME_ASC, DEALS_FIRST;

    fun getComparator(): Comparator<CatalogItemOrPackageContainer> = when (this) {
        PRICE_ASC -> compareBy { it.price() }
        PRICE_DESC -> compareByDescending { it.price() }
        NAME_ASC -> compareBy { it.item?.name ?: it.`package`?.name }
        DEALS_FIRST -> compareByDescending { it.item?.isDeal ?: CartItemUtil.isDeal(it.`package`!!) }
    }

    /** This order, then [then] among equals. */
    fun getComparator(then: Comparator<CatalogItemOrPackageContainer>): Comparator<CatalogItemOrPackageContainer> =
        getComparator().then(then)

    /** What the entry sells for: an item's sale price, a contract's autopay price, a package's discount price. */
    private fun CatalogItemOrPackageContainer.price(): BigDecimal = item?.salePrice
        ?: `package`!!.pricing.let { if (`package`.isContract) it.autopayPrice else it.discountPrice }
}
