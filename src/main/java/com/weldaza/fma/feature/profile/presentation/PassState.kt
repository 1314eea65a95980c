package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.shared.domain.ContractDomain

/** A row of the passes list: a pass of the client, or the note that there is no active one. */
sealed class PassState {
    abstract fun isActive(): Boolean

    /** No active pass. */
    object Unavailable : PassState() {
        override fun isActive() = true
    }

    class Pass(private val contract: ContractDomain) : PassState() {
        fun contractDomain() = contract
        override fun isActive() = contract.current
    }
}

/** An active pass row: its name, expiry and what is left. */
class ActivePassItem(private val description: String, private val renewalDate: String, private val remaining: String) {
    fun description() = description
    fun renewalDate() = renewalDate
    fun remaining() = remaining
}

/** An inactive pass row: its name and how it was used. */
class InactivePassItem(private val description: String, private val usage: String) {
    fun description() = description
    fun usage() = usage
}

/** Whether the header offers buying. */
class BuyServicesTabState(val enableBuyServicesTab: Boolean)
