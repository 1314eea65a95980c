// Stand-in for the maker's domain SDK (not served by any registry): reading catalog answers.
package com.galrelor.domain.pos.util

import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage

object CartItemUtil {
    /** The feed page's entries, in a list that may be sorted; none for no page. */
    @JvmStatic
    fun getListFromCatalogFeedResponse(response: CatalogFeedResponse?): MutableList<CatalogItemOrPackageContainer> =
        response?.items.orEmpty().toMutableList()

    /** A package is a deal when it sells for less than its list price. */
    @JvmStatic
    fun isDeal(catalogPackage: CatalogPackage): Boolean =
        catalogPackage.pricing.discountPrice < catalogPackage.pricing.retailPrice
}
