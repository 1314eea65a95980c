/*
 * Shows the sign-up entry screen, with an email option, three third-party provider buttons and a
 * link to the login screen. Whether each provider button is shown follows the settings LiveData of
 * the Koin-injected view model. Each provider click goes to the third-party auth destination with
 * that provider and the create-account title. All clicks go through onDebounceClickDo. The
 * toolbar's close button finishes the whole hosting activity instead of navigating back.
 */
package com.weldaza.fma.feature.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.navigation.withCloseButton
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.connect.utils.OpenIdProvider
import kotlinx.android.synthetic.main.fragment_create_account_landing.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateAccountLandingFragment : Fragment(R.layout.fragment_create_account_landing) {

    private val viewModel: GlobalSettingsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appToolbar.apply {
            setTitle(getString(R.string.create_account))
            withCloseButton {
                activity?.finish()
            }
        }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. A result that is
        // neither Success nor Failure changes nothing.
        viewModel.settings.observe(viewLifecycleOwner) { result ->
            if (result is FunctionalResult.Success) {
                continueWithAppleButton.isGone = result.value.hideAppleLogin
                continueWithFacebookButton.isGone = result.value.hideFacebookLogin
                continueWithGoogleButton.isGone = result.value.hideGoogleLogin
            } else if (result is FunctionalResult.Failure) {
                // If settings fail to load, every provider button is hidden, which leaves email as
                // the only visible way to sign up.
                continueWithAppleButton.isGone = true
                continueWithFacebookButton.isGone = true
                continueWithGoogleButton.isGone = true
            }
        }

        continueWithEmailButton.onDebounceClickDo {
            findNavController().navigate(CreateAccountLandingFragmentDirections.toCreateAccount())
        }

        continueWithAppleButton.onDebounceClickDo {
            navigateToCreateAccount(OpenIdProvider.APPLE)
        }

        continueWithGoogleButton.onDebounceClickDo {
            navigateToCreateAccount(OpenIdProvider.GOOGLE)
        }

        continueWithFacebookButton.onDebounceClickDo {
            navigateToCreateAccount(OpenIdProvider.FACEBOOK)
        }

        signInLink.apply {
            // OR-ing keeps the paint flags already set and only adds underlining.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            onDebounceClickDo {
                findNavController().navigate(CreateAccountLandingFragmentDirections.toLogin())
            }
        }
    }

    /**
     * Navigates to the third-party auth screen. The create-account string is passed as the title
     * argument, alongside the chosen provider.
     */
    private fun navigateToCreateAccount(openIdProvider: OpenIdProvider) {
        val title = getString(R.string.create_account)
        findNavController().navigate(
            CreateAccountLandingFragmentDirections.toThirdPartyAuth(
                openIdProvider,
                title
            )
        )
    }
}
