/*
 * Converts a remote client identity into its domain form.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.ClientIdentity
import com.weldaza.fma.shared.domain.ClientIdentityDomain

/**
 * id, clientIndex and updatedAt are mandatory: a null in any of them throws IllegalStateException
 * with no message, while a null display name or email becomes empty.
 */
internal fun ClientIdentity.toDomain(): ClientIdentityDomain {
    return ClientIdentityDomain(
        id = id ?: throw IllegalStateException(),
        clientIndex = clientIndex ?: throw IllegalStateException(),
        updatedAt = updatedAt ?: throw IllegalStateException(),
        displayName = displayName.orEmpty(),
        email = email.orEmpty()
    )
}
