package com.weldaza.fma.shared.domain

import com.weldaza.fma.model.Client

/** The client record whose address and contact fields the profile form edits, or [None] before one is loaded. */
sealed class AddressSelection {
    class Selected(val client: Client) : AddressSelection()
    /**
     * A single shared instance that carries no client.
     */
    object None : AddressSelection()
}
