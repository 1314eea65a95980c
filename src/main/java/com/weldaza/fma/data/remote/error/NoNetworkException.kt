/*
 * Signals a missing network connection; being an IOException, OkHttp interceptors can throw it.
 */
package com.weldaza.fma.data.remote.error

import java.io.IOException

class NoNetworkException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
