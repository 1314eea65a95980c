/*
 * Builds a client profile from a remote client: a null id throws IllegalStateException, missing
 * text becomes empty, and only an isActive of false marks a prospect.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.RemoteClient
import com.weldaza.fma.core.model.ClientProfile

fun RemoteClient.toDomain(): ClientProfile {
    return ClientProfile(
        clientId = id ?: throw IllegalStateException(),
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        email = email ?: "",
        phone = phone ?: "",
        isProspect = isActive?.not() ?: false,
    )
}
