/*
 * Turns a refresh-token model into a string map of scope, grant type and refresh token parameters.
 */
package com.weldaza.fma.mapping

import com.galrelor.domain.RefreshTokenModel

fun RefreshTokenModel.toParams(): Map<String, String> = mutableMapOf(
    "scope" to scope,
    "grant_type" to grant_type,
    "refresh_token" to refresh_token
)
