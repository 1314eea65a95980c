/*
 * Translates a remote account status into the matching domain variant by its status string; any
 * value not listed falls through to Unknown, which carries the reason text or an empty string.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.AccountStatus
import com.weldaza.fma.shared.domain.AccountStatusDomain

/**
 * Both migration variants copy the same four message and contact fields, with null becoming an
 * empty string; Unauthorized is always built with 0.
 */
fun AccountStatus.toDomain(): AccountStatusDomain = when (status) {
    "unauthorized" -> AccountStatusDomain.Unauthorized(0)
    "account-locked" -> AccountStatusDomain.AccountLocked
    "account-unverified" -> AccountStatusDomain.AccountUnverified
    "external-authentication-failure" -> AccountStatusDomain.ExternalAuthenticationFailure
    "migration-required" -> AccountStatusDomain.MigrationRequired(
        message = message.orEmpty(),
        contactUsUrl = contactUrl.orEmpty(),
        contactUsEmail = contactEmail.orEmpty(),
        contactPhone = phoneNumber.orEmpty()
    )
    "manual-migration-required" -> AccountStatusDomain.ManualMigrationRequired(
        message = message.orEmpty(),
        contactUsUrl = contactUrl.orEmpty(),
        contactUsEmail = contactEmail.orEmpty(),
        contactPhone = phoneNumber.orEmpty()
    )
    else -> AccountStatusDomain.Unknown(reason = reason.orEmpty())
}
