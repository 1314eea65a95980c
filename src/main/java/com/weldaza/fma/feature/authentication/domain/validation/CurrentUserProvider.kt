/*
 * Reads the stored access token and decodes its JWT payload into an IdentityPayload, either once
 * through invoke or continuously through observeUser. Both paths share the private parseUser
 * mapping. A missing token, a token without an access token string, and a token that fails to
 * decode all come out as null rather than as an error.
 */
package com.weldaza.fma.feature.authentication.domain.validation

import com.weldaza.fma.core.data.remote.model.IdentityPayload
import com.weldaza.fma.core.domain.ActionHandler
import com.weldaza.fma.shared.domain.JwtToken
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.google.gson.Gson
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentUserProvider(
    private val tokenStorage: TokenStore,
    private val gson: Gson
) : ActionHandler<Unit, IdentityPayload?> {

    /**
     * Wraps the token flow so that each emitted token is decoded and passed on in the same order.
     * Nothing is read from the store until a collector subscribes.
     */
    private inner class MappedUserFlow(
        private val flow: Flow<AccessToken?>,
    ) : Flow<IdentityPayload?> {
        override suspend fun collect(collector: FlowCollector<IdentityPayload?>) {
            flow.collect(MappedUserCollector(collector))
        }

        private inner class MappedUserCollector(
            private val collector: FlowCollector<IdentityPayload?>
        ) : FlowCollector<AccessToken?> {
            override suspend fun emit(value: AccessToken?) {
                collector.emit(value.parseUser())
            }
        }
    }

    fun observeUser(): Flow<IdentityPayload?> = MappedUserFlow(tokenStorage.observeToken())

    override fun invoke(input: Unit): IdentityPayload? = tokenStorage.loadToken().parseUser()

    // Decodes the access token's payload; a token that cannot be decoded yields null.
    private fun AccessToken?.parseUser(): IdentityPayload? =
        this?.accessToken?.let { token ->
            runCatching { JwtToken.decode(token, gson, IdentityPayload::class.java).payload }
                .getOrNull()
        }
}
