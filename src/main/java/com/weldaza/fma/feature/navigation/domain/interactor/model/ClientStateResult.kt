package com.weldaza.fma.feature.navigation.domain.interactor.model

/** Where the user stands at the selected studio before booking or buying. */
sealed class ClientStateResult {
    /** Nobody is signed in. */
    object LoginRequired : ClientStateResult()

    /** The client's profile lacks information that the studio requires. */
    object EditProfile : ClientStateResult()

    /** The signed-in user has no client account at the studio yet. */
    object CreateAccount : ClientStateResult()

    /** The user's client at the studio. */
    data class ClientSelected(val clientId: String) : ClientStateResult()

    /** The user goes on without a client at the studio. */
    object NoClient : ClientStateResult()
}
