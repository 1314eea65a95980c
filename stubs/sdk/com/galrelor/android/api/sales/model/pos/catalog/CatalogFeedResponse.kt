// Stand-in for the maker's sales SDK (not served by any registry): one page of a catalog search.
package com.galrelor.android.api.sales.model.pos.catalog

/** The page of the feed [catalogFeedId] that starts at [skip]. */
class CatalogFeedResponse(
    val catalogFeedId: String? = null,
    val skip: Int = 0,
    val items: List<CatalogItemOrPackageContainer> = emptyList()
)
