package com.weldaza.fma.feature.login

import androidx.lifecycle.Observer
import com.weldaza.fma.databinding.ThirdPartyAuthBinding
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.galrelor.connect.utils.OpenIdProvider

internal class ThirdPartyAuthStateObserver<T>(
    private val stateHandler: ThirdPartyAuthBinding,
    private val fragment: ThirdPartyAuthFragment,
    provider: OpenIdProvider
) : Observer<ThirdPartyAuthState> {
    override fun onChanged(state: ThirdPartyAuthState) {
        fragment.renderState(stateHandler, state)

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
