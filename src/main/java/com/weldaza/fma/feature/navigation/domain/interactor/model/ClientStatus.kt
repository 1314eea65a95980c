package com.weldaza.fma.feature.navigation.domain.interactor.model

/**
 * Whether the user has the client account the studio expects ([hasCredit]) and whether that client's profile holds
 * the required information ([valid]).
 */
class ClientStatus(private val hasCredit: Boolean, private val valid: Boolean) {
    val hasAccount: Boolean get() = hasCredit

    /** The client's profile lacks required information. */
    val isRestricted: Boolean get() = !valid

    /** Whether a client-dependent control is shown: the user has the account. */
    val isVisible: Boolean get() = hasCredit

    /** Whether a client-dependent control can be used: the account is there and its profile is complete. */
    val isEnabled: Boolean get() = hasCredit && valid
}
