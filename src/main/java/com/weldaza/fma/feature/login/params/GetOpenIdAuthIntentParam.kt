/*
 * Carries an AppAuth AuthorizationService and a nullable OpenIdProvider as one value.
 */
package com.weldaza.fma.feature.login.params

import com.galrelor.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationService

data class GetOpenIdAuthIntentParam(
    val loginAuthService: AuthorizationService,
    val openIdProvider: OpenIdProvider?
)
