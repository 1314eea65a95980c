/*
 * Implements EndpointProvider by returning whatever ApiCallUtils.getEndpoint gives, asked afresh
 * on every call.
 */
package com.weldaza.fma.network

import com.weldaza.fma.data.remote.EndpointProvider
import com.galrelor.connect.utils.ApiCallUtils
import com.galrelor.connect.utils.Endpoint

class ApiEndpointProvider : EndpointProvider {
    override fun getEndpoint(): Endpoint {
        return ApiCallUtils.getEndpoint()
    }
}
