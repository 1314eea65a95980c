package com.weldaza.fma.feature.navigation.domain.interactor.params

/** The studio whose client state is checked: its gym id. */
class ClientStateParams(private val resourceToken: String) {
    fun resourceToken(): String = resourceToken
}

/** The studio whose engage info is loaded: its gym id. */
class WapLocationParams(private val resourceToken: String) {
    fun resourceToken(): String = resourceToken
}

/** How the subscriber's client is validated: [value] = start a check-in after it. */
class SubscriberClientParams(val value: Boolean)

typealias GetSubscriberClientParams = SubscriberClientParams
