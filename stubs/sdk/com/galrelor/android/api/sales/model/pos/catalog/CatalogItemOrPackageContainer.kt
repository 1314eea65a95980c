// Stand-in for the maker's sales SDK (not served by any registry): one entry of the catalog feed.
package com.galrelor.android.api.sales.model.pos.catalog

import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage

/** A catalog entry: either an [item] or a [package]. */
class CatalogItemOrPackageContainer(val item: CatalogItem? = null, val `package`: CatalogPackage? = null)
