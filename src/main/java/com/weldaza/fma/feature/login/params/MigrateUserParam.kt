/*
 * Holds email, password, first and last name, and a country code as strings.
 */
package com.weldaza.fma.feature.login.params

data class MigrateUserParam(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String
)
