/*
 * Applies settings results to the provider buttons of LoginFragment. On Success, each button's
 * visibility comes from its matching hide flag, and its click is wired to
 * fragment.signInWithProvider with that provider. On Failure, all three buttons are hidden. It
 * reaches the views through the fragment's synthetic properties instead of holding them itself.
 */
package com.weldaza.fma.feature.login

import androidx.core.view.isGone
import androidx.lifecycle.Observer
import com.weldaza.fma.shared.domain.LocationSummary
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.galrelor.connect.utils.OpenIdProvider
import kotlinx.android.synthetic.main.fragment_login.*

internal class GlobalSettingsObserver(private val fragment: LoginFragment) :
    Observer<FunctionalResult<LocationSummary>> {

    override fun onChanged(result: FunctionalResult<LocationSummary>) {
        if (result is FunctionalResult.Success) {
            fragment.continueWithAppleButton.isGone = result.value.hideAppleLogin
            fragment.continueWithFacebookButton.isGone = result.value.hideFacebookLogin
            fragment.continueWithGoogleButton.isGone = result.value.hideGoogleLogin

            // Click handlers are set only on Success, so each later Success calls
            // onDebounceClickDo again for every button. After a Failure, the buttons are hidden
            // and no handlers are set here.
            fragment.continueWithAppleButton.onDebounceClickDo {
                fragment.signInWithProvider(OpenIdProvider.APPLE)
            }

            fragment.continueWithGoogleButton.onDebounceClickDo {
                fragment.signInWithProvider(OpenIdProvider.GOOGLE)
            }

            fragment.continueWithFacebookButton.onDebounceClickDo {
                fragment.signInWithProvider(OpenIdProvider.FACEBOOK)
            }
        } else if (result is FunctionalResult.Failure) {
            fragment.continueWithAppleButton.isGone = true
            fragment.continueWithFacebookButton.isGone = true
            fragment.continueWithGoogleButton.isGone = true
        }
    }
}
