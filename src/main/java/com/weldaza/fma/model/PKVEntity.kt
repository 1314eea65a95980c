package com.weldaza.fma.model

import java.io.Serializable

/** The member's Perkville account: name, email and point balance. */
class PKVEntity(
    val name: String? = null,
    val email: String? = null,
    val points: Int = 0
) : Serializable

/** A reward that the member redeemed a perk for. */
class PKVVoucher(
    val id: Int = 0,
    val title: String? = null,
    val code: String? = null,
    val status: String? = null
)
