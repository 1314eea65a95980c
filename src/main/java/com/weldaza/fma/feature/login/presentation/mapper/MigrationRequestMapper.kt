/*
 * Copies MigrateUserParam fields into a MigrationRequest. adminNotifications is always set to an
 * empty string instead of coming from the input.
 */
package com.weldaza.fma.feature.login.presentation.mapper

import com.weldaza.fma.feature.authentication.domain.MigrationRequest
import com.weldaza.fma.feature.login.params.MigrateUserParam

fun MigrateUserParam.toMigrationRequest() = MigrationRequest(
    email = email,
    password = password,
    firstName = firstName,
    lastName = lastName,
    countryCode = countryCode,
    adminNotifications = ""
)
