package com.weldaza.fma.feature.login.domain.interactor

import android.content.Intent
import com.weldaza.fma.core.functional.CustomTabsLauncher
import com.weldaza.fma.feature.login.params.GetOpenIdAuthIntentParam

/** The intent that opens the identity server's authorization page for a provider in a branded browser tab. */
class GetOpenIdAuthIntent(
    private val getAuthorizationRequest: GetAuthorizationRequest,
    private val customTabsLauncher: CustomTabsLauncher
) {
    /**
     * The request is built for the provider and opened through the custom tab intent, so the page
     * shows in that tab.
     */
    suspend operator fun invoke(param: GetOpenIdAuthIntentParam): Intent =
        param.loginAuthService.getAuthorizationRequestIntent(
            getAuthorizationRequest(param.openIdProvider),
            customTabsLauncher.createIntent()
        )
}
