/*
 * Builds the AppAuth authorization request for the code flow. The service configuration is fetched
 * first, which is a suspending network call, and then the client id, the fixed redirect URI and
 * the scopes are applied.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.core.domain.invoke
import com.galrelor.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationRequest

/**
 * Produces an [AuthorizationRequest] that can be used to launch the third party login authorization flow.
 */
class GetAuthorizationRequest(
    private val getAuthorizationServiceConfiguration: GetAuthorizationServiceConfiguration,
    private val getAuthClientCredentials: GetAuthClientCredentials,
    private val redirectDeepLinkUri: Uri,
    private val requiredScopes: String
) : SuspendUseCase<OpenIdProvider, AuthorizationRequest> {

    private fun createAcrValuesParam(openIdProvider: OpenIdProvider): Pair<String, String> =
        "acr_values" to openIdProvider.idpName

    /**
     * A null provider is allowed, and the request is then built with no additional parameters.
     * Otherwise acr_values is set to the provider's idpName.
     */
    override suspend fun invoke(params: OpenIdProvider?): AuthorizationRequest {
        val serviceConfiguration = getAuthorizationServiceConfiguration()
        val clientId = getAuthClientCredentials().clientId
        return AuthorizationRequest.Builder(
            serviceConfiguration,
            clientId,
            "code",
            redirectDeepLinkUri
        )
            .run {
                setScope(requiredScopes)

                params?.let {
                    // setAdditionalParameters receives a one-entry map, so acr_values is the only
                    // extra parameter on the request.
                    setAdditionalParameters(mapOf(createAcrValuesParam(it)))
                }

                build()
            }
    }
}
