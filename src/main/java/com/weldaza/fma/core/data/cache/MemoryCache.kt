package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.model.UserItem
import com.weldaza.fma.feature.data.remote.network.params.ClientLookup
import com.weldaza.fma.shared.domain.PaymentMethodDetail
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.Location
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Values kept in memory by key: each is fetched once, until it is fetched again or the cache is cleared. */
open class MemoryCache<K, V> {
    private val lock = Mutex()
    private val values = HashMap<K, V>()

    /** The value kept for [key]; from [fetch] when none is kept or [forceRefresh]. */
    suspend fun get(key: K, forceRefresh: Boolean = false, fetch: suspend () -> V): V = lock.withLock {
        if (!forceRefresh && values.containsKey(key)) {
            @Suppress("UNCHECKED_CAST")
            values[key] as V
        } else {
            fetch().also { values[key] = it }
        }
    }

    fun clear() {
        values.clear()
    }
}

/** The signed-in user as the connect back-end answered it. */
class UserCache : MemoryCache<Unit, UserItem>()

/** The selected studio's locations, by site id. */
class LocationCache : MemoryCache<String, List<Location>>()

/** The classes that the client has checked in to, by class and code. */
class ClassCache : MemoryCache<Pair<Int, String>, Boolean>()

/** The appointments that the client has checked in to, by appointment and code. */
class AppointmentCache : MemoryCache<Pair<Long, String>, Boolean>()

/** Client records by client and site. */
class ClientCache : MemoryCache<ClientLookup, Client?>()

/** The client's purchases, by client id. */
class PurchaseCache : MemoryCache<String, List<PaymentMethodDetail>>()
