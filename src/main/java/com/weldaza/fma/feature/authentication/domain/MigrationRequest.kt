package com.weldaza.fma.feature.authentication.domain

/** An account to create, or an existing one to migrate, as the identity server takes it. */
data class MigrationRequest(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String?,
    val adminNotifications: String? = null
)
