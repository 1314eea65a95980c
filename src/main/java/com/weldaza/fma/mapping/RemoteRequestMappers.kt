/*
 * Maps a client lookup request to its remote form; the request id goes into the remote type field.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.base.data.remote.network.request.ClientLookup
import com.weldaza.fma.base.domain.request.ClientLookupRequest

fun ClientLookupRequest.toRemote() = ClientLookup(
    type = id,
    name = name,
    code = code
)
