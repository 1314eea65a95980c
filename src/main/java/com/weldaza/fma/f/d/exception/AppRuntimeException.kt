package com.weldaza.fma.f.d.exception

/**
 * Base class for runtime exceptions from the app
 */
open class AppRuntimeException : RuntimeException()
