package com.weldaza.fma.util

/** An error whose [message] is shown to the user as it is. */
class AppException(message: String) : RuntimeException(message)
