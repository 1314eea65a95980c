/*
 * Each call makes a new AppAuth service, gets the authorization intent from GetOpenIdAuthIntent,
 * and suspends until the activity result registry delivers the browser's result. The service is
 * disposed however that ends. The returned intent is then sorted into a cancel (null), an error
 * (thrown) or a response.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.weldaza.fma.feature.login.params.GetOpenIdAuthIntentParam
import com.weldaza.fma.feature.login.params.LaunchThirdPartyAuthParam
import com.weldaza.fma.network.AppAuthFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/**
 * The browser step: opens the authorization page and waits for the redirect that it ends with. Answers the
 * authorization response, null when the user cancelled; an authorization error is thrown.
 */
class GetAuthorizationResponse(
    private val getOpenIdAuthIntent: GetOpenIdAuthIntent,
    private val appAuthFactory: AppAuthFactory
) {
    suspend operator fun invoke(param: LaunchThirdPartyAuthParam): AuthorizationResponse? {
        val service = appAuthFactory.createAuthService()
        val result = try {
            val intent = getOpenIdAuthIntent(GetOpenIdAuthIntentParam(service, param.provider))
            suspendCancellableCoroutine<ActivityResult> { continuation ->
                val key = "third_party_auth_${param.provider.name}"
                // lateinit so the callback can unregister the very launcher it belongs to.
                lateinit var launcher: ActivityResultLauncher<Intent>
                launcher = param.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) {
                    // Unregisters before resuming, so the registration is used for one result
                    // only.
                    launcher.unregister()
                    continuation.resume(it)
                }
                // A cancelled coroutine also drops the registration, so no callback resumes it
                // later.
                continuation.invokeOnCancellation { launcher.unregister() }
                launcher.launch(intent)
            }
        } finally {
            // Runs on success, failure or cancellation, including a failure while the intent is
            // being built.
            service.dispose()
        }
        // A result with no data intent is treated as a cancel.
        val data = result.data ?: return null
        AuthorizationException.fromIntent(data)?.let { error ->
            if (error == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) return null
            throw error
        }
        // A result code other than RESULT_OK without an error intent also gives null.
        return if (result.resultCode == Activity.RESULT_OK) AuthorizationResponse.fromIntent(data) else null
    }
}
