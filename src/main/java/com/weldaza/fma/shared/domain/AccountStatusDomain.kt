/*
 * A sealed set of reasons for a refused sign-in, so a `when` over it must cover every case. The
 * object cases carry no data, and the two migration cases carry a message and contact details.
 */
package com.weldaza.fma.shared.domain

/** Why the identity server refused a sign-in. */
sealed class AccountStatusDomain {
    data class Unauthorized(val attempts: Int) : AccountStatusDomain()
    object AccountLocked : AccountStatusDomain()
    object AccountUnverified : AccountStatusDomain()
    object ExternalAuthenticationFailure : AccountStatusDomain()
    /**
     * Differs from ManualMigrationRequired only by its type; both carry the same four strings.
     */
    data class MigrationRequired(
        val message: String,
        val contactUsUrl: String,
        val contactUsEmail: String,
        val contactPhone: String
    ) : AccountStatusDomain()
    data class ManualMigrationRequired(
        val message: String,
        val contactUsUrl: String,
        val contactUsEmail: String,
        val contactPhone: String
    ) : AccountStatusDomain()
    data class Unknown(val reason: String) : AccountStatusDomain()
}
