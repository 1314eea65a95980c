package com.weldaza.fma.data.remote

import com.galrelor.connect.utils.Endpoint

/**
 * Gives the back-end endpoints that the app's requests go to.
 */
interface EndpointProvider {
    fun getEndpoint(): Endpoint
}
