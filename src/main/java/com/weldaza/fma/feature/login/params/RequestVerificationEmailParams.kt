/*
 * Wraps a single email string in a data class.
 */
package com.weldaza.fma.feature.login.params

data class RequestVerificationEmailParams(val email: String)
