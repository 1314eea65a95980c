package com.weldaza.fma.model

/** Answer of the client lookup: the matching client records. */
class GetClientsResponse(
    val clients: List<Client> = emptyList()
) {
    /** The user's client record, or null when there is none. */
    fun getClient(): Client? = clients.firstOrNull()
}
