/*
 * An ApiException that holds the server's RemoteError together with the underlying cause.
 */
package com.weldaza.fma.data.remote.error

import com.weldaza.fma.core.data.remote.model.RemoteError

class ResponseException(
    private val remoteError: RemoteError,
    cause: Throwable
) : ApiException(cause = cause)
