// Stand-in for the maker's sales SDK (not served by any registry): requests that change the cart.
package com.galrelor.android.api.sales.model.pos

import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage

/** Adds [catalogPackage] to the cart. */
class AddPackageToCartRequest {
    var catalogPackage: CatalogPackage? = null
}

/** Checks the cart out for the user [userId]. */
class ConsumerCheckoutRequest(val userId: Int)
