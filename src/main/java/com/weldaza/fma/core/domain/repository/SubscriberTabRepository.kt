package com.weldaza.fma.core.domain.repository

import com.weldaza.fma.core.domain.TabItem
import com.weldaza.fma.core.domain.query.TabQuery
import kotlinx.coroutines.flow.Flow

/** The schedule tabs of a subscriber (site). */
interface SubscriberTabRepository {
    fun tabs(query: TabQuery, cacheMode: CacheMode.Option?): Flow<List<TabItem>>
}
