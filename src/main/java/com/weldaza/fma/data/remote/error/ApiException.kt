/*
 * Base unchecked exception for remote API failures, with an optional message and cause.
 */
package com.weldaza.fma.data.remote.error

open class ApiException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
