/*
 * Wraps a single email address as a parameter value.
 */
package com.weldaza.fma.feature.authentication.domain.validation.model

data class DoesUserExistsParam(
    val email: String
)
