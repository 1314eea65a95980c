/*
 * Sealed set of states for a third-party login. Idle and the two awaiting states report isComplete
 * false, while Cancelled, Success and Error report true, so callers can test for a finished flow
 * without matching every case.
 */
package com.weldaza.fma.feature.login.domain

sealed class ThirdPartyAuthState(val isComplete: Boolean) {
    object Idle: ThirdPartyAuthState(false) {
        override fun toString() = "ThirdPartyAuthState.Idle"
    }
    object AwaitingAuthCode: ThirdPartyAuthState(false) {
        override fun toString() = "ThirdPartyAuthState.AwaitingAuthCode"
    }
    object AwaitingAuthToken: ThirdPartyAuthState(false) {
        override fun toString() = "ThirdPartyAuthState.AwaitingAuthToken"
    }
    object Cancelled: ThirdPartyAuthState(true) {
        override fun toString() = "ThirdPartyAuthState.Cancelled"
    }
    object Success: ThirdPartyAuthState(true) {
        override fun toString() = "ThirdPartyAuthState.Success"
    }
    data class Error(val error: Throwable): ThirdPartyAuthState(true)
}
