package com.weldaza.fma.feature.login

import androidx.core.view.isGone
import androidx.lifecycle.Observer
import com.weldaza.fma.core.domain.LocationSummary
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.common.view.onDebounceClick
import com.galrelor.connect.utils.OpenIdProvider
import kotlinx.android.synthetic.main.fragment_login.*

internal class LoginStateObserver<T>(private val fragment: LoginFragment) :
    Observer<FunctionalResult<LocationSummary>> {

    override fun onChanged(result: FunctionalResult<LocationSummary>) {
        if (result is FunctionalResult.Success) {
            fragment.continueWithAppleButton.isGone = result.value.hideAppleLoginButton
            fragment.continueWithFacebookButton.isGone = result.value.hideFacebookLoginButton
            fragment.continueWithGoogleButton.isGone = result.value.hideGoogleLoginButton

            fragment.continueWithAppleButton.onDebounceClick {
                fragment.signInWithProvider(OpenIdProvider.APPLE)
            }

            fragment.continueWithGoogleButton.onDebounceClick {
                fragment.signInWithProvider(OpenIdProvider.GOOGLE)
            }

            fragment.continueWithFacebookButton.onDebounceClick {
                fragment.signInWithProvider(OpenIdProvider.FACEBOOK)
            }
        } else if (result is FunctionalResult.Failure) {
            fragment.continueWithAppleButton.isGone = true
            fragment.continueWithFacebookButton.isGone = true
            fragment.continueWithGoogleButton.isGone = true
        }
    }
}
