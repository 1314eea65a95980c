/*
 * Declares one suspending call that exchanges an AuthTokenRequest for a TokenModel.
 */
package com.weldaza.fma.data.remote

import com.weldaza.fma.base.data.remote.network.request.AuthTokenRequest
import com.weldaza.fma.core.data.remote.model.TokenModel

interface AuthRemoteSource {
    suspend fun fetchAuthToken(request: AuthTokenRequest): TokenModel
}
