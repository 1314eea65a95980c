/*
 * Turns a token model into a string map of username, password, scope and grant type parameters.
 */
package com.weldaza.fma.mapping

import com.galrelor.domain.TokenModel

fun TokenModel.toParams(): Map<String, String> = mutableMapOf(
    "username" to username,
    "password" to password,
    "scope" to scope,
    "grant_type" to grant_type
)
