// Stand-in for the maker's sales SDK (not served by any registry): one page of a catalog search.
package com.galrelor.android.api.sales.model.pos.catalog

import java.util.Calendar

/** The page of the feed [catalogFeedId] that starts at [skip]; a feed still being made is [requestPending]. */
class CatalogFeedResponse(
    var catalogFeedId: String? = null,
    val skip: Int = 0,
    val expiresIn: Int = 0,
    val status: String? = null,
    val items: List<CatalogItemOrPackageContainer> = emptyList()
) {
    @Transient
    private val receivedAt = System.currentTimeMillis()

    /** When the feed expires: [expiresIn] seconds after this page arrived, unless [setExpirationTime] says otherwise. */
    var expirationDate: Calendar? = null
        get() = field ?: Calendar.getInstance().takeIf { expiresIn > 0 }?.apply { timeInMillis = receivedAt + expiresIn * 1000L }
        private set

    fun requestPending(): Boolean = status == "Pending"

    /** The feed expires [expiresIn] seconds from now, less [marginSeconds]. */
    fun setExpirationTime(expiresIn: Int, marginSeconds: Int) {
        expirationDate = Calendar.getInstance().apply { add(Calendar.SECOND, expiresIn - marginSeconds) }
    }
}
