/*
 * Starts the provider sign-in through ThirdPartyAuthViewModel and reflects its state. State
 * changes go to a ThirdPartyAuthStateObserver that holds the binding, this fragment and the
 * provider. The internal methods are the screen actions: a progress bar until the state is
 * complete, finishing the sign-in on the host AuthenticationActivity, popping back on cancel, or
 * an error dialog.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.databinding.ThirdPartyAuthBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.weldaza.mpowerfitnessstudio.R

/** Signs in through the identity provider of its arguments: leaves once signed in, or offers to try again. */
class ThirdPartyAuthFragment : Fragment(R.layout.third_party_auth) {
    private val args by navArgs<ThirdPartyAuthFragmentArgs>()

    private val viewModel by lazy { SharedViewModelProvider(this, null, null)() as ThirdPartyAuthViewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ThirdPartyAuthBinding.bind(view)
        viewModel.state.observe(viewLifecycleOwner, ThirdPartyAuthStateObserver(binding, this, args.openIdProvider))
        // Runs only on a fresh start, so a recreated fragment does not launch a second browser
        // sign-in.
        if (savedInstanceState == null) viewModel.logIn(args.openIdProvider, this, requireActivity().activityResultRegistry)
    }

    internal fun renderState(binding: ThirdPartyAuthBinding, state: ThirdPartyAuthState) {
        // The progress bar is visible while the state is not complete.
        binding.thirdPartyAuthProgress.isVisible = !state.isComplete
    }

    internal fun navigateOnSuccess() = (requireActivity() as AuthenticationActivity).onSignedIn()

    internal fun showCancelled() {
        findNavController().popBackStack()
    }

    /**
     * The dialog receives this screen's own arguments as a bundle, together with the title and
     * message ids.
     */
    internal fun showError() = findNavController().navigate(
        ThirdPartyAuthFragmentDirections.actionToThirdPartyAuthErrorDialog(
            R.string.third_party_auth_error_title, R.string.third_party_auth_error_message, args.toBundle()
        )
    )
}
