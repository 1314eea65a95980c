/*
 * Feeds every third-party sign-in state to the fragment for rendering, then triggers a one-time
 * reaction. Success navigates onward, Cancelled shows the cancelled message, and Error shows the
 * error. Any other state is only rendered.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.Observer
import com.weldaza.fma.databinding.ThirdPartyAuthBinding
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.galrelor.connect.utils.OpenIdProvider

internal class ThirdPartyAuthStateObserver(
    private val binding: ThirdPartyAuthBinding,
    private val fragment: ThirdPartyAuthFragment,
    provider: OpenIdProvider
) : Observer<ThirdPartyAuthState> {
    override fun onChanged(state: ThirdPartyAuthState) {
        // Rendering happens before the reaction, so the screen reflects the new state before any
        // navigation or dialog.
        fragment.renderState(binding, state)

        when (state) {
            ThirdPartyAuthState.Success -> {
                fragment.navigateOnSuccess()
            }
            ThirdPartyAuthState.Cancelled -> {
                fragment.showCancelled()
            }
            is ThirdPartyAuthState.Error -> {
                fragment.showError()
            }
            else -> Unit
        }
    }
}
