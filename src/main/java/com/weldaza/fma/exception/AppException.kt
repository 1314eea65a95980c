package com.weldaza.fma.exception

/** An error of the app's own, with a message for the user and the error that caused it. */
open class AppException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
