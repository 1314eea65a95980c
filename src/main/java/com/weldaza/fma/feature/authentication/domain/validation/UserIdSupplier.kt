/*
 * Returns the id from the current user's decoded token payload, or null when there is no decodable
 * token.
 */
package com.weldaza.fma.feature.authentication.domain.validation

import com.weldaza.fma.core.domain.ActionHandler

class UserIdSupplier(
    private val getIdentityPayload: CurrentUserProvider
) : ActionHandler<Unit, String?> {
    override fun invoke(input: Unit): String? {
        val payload = getIdentityPayload.invoke(Unit)
        return payload?.id
    }
}
