package com.weldaza.fma.feature.data.remote.network.params

/** Which client record to read: client [clientId] at site [siteId]. */
data class ClientLookup(val clientId: String, val siteId: Int)
