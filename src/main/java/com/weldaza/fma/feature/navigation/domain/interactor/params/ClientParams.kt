package com.weldaza.fma.feature.navigation.domain.interactor.params

/** The studio whose client state is checked: its gym id. */
class ClientStateParams(private val gymId: String) {
    fun gymId(): String = gymId
}

/** The studio whose engage info is loaded: its gym id. */
class WapLocationParams(private val gymId: String) {
    fun gymId(): String = gymId
}

/** How the subscriber's client is validated: [value] = start a check-in after it. */
class SubscriberClientParams(val value: Boolean)

/**
 * Another name for SubscriberClientParams; the two are the same type.
 */
typealias GetSubscriberClientParams = SubscriberClientParams
