/*
 * A cold flow: each collection checks the network, then emits AwaitingAuthCode, AwaitingAuthToken
 * and Success as each step finishes. It stops after Cancelled when the browser step gives nothing.
 * Network, authorization, code-exchange and storage failures are thrown to the collector, not
 * emitted as states. The token is saved before StoreLegacyInfo runs, and Success comes only after
 * both.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultRegistry
import com.galrelor.connect.utils.OpenIdProvider
import com.weldaza.fma.common.domain.account.NetworkMonitor
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.weldaza.fma.feature.login.params.LaunchThirdPartyAuthParam
import com.weldaza.fma.mapping.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The sign-in through an identity provider: the authorization code from the browser step, then its token, which is
 * kept in the token store and handed to the rest of the app.
 */
class LaunchThirdPartyAuth(
    private val awaitAuthorization: GetAuthorizationResponse,
    private val getAuthTokenForAuthCode: GetAuthTokenForAuthCode,
    private val tokenStore: TokenStore,
    private val storeLegacyInfo: StoreLegacyInfo,
    private val networkMonitor: NetworkMonitor
) {
    operator fun invoke(param: LaunchThirdPartyAuthParam): Flow<ThirdPartyAuthState> = flow {
        // Thrown before any state, so the collector never sees AwaitingAuthCode without a network.
        if (!networkMonitor.isConnected()) throw NoNetworkException("No network for the sign-in through ${param.provider}")
        emit(ThirdPartyAuthState.AwaitingAuthCode)
        val authorization = awaitAuthorization(param)
        if (authorization == null) {
            emit(ThirdPartyAuthState.Cancelled)
            // Ends the flow without the token steps.
            return@flow
        }
        emit(ThirdPartyAuthState.AwaitingAuthToken)
        // The exchange's answer is mapped to the domain token and saved before the legacy step.
        tokenStore.saveToken(getAuthTokenForAuthCode(authorization).toDomain())
        storeLegacyInfo()
        emit(ThirdPartyAuthState.Success)
    }

    companion object {
        /**
         * Carries the result caller along, although GetAuthorizationResponse above reads only the
         * provider and the registry.
         */
        fun createParam(
            provider: OpenIdProvider,
            resultCaller: ActivityResultCaller,
            registry: ActivityResultRegistry
        ) = LaunchThirdPartyAuthParam(provider, resultCaller, registry)
    }
}
