package com.weldaza.fma.core.model

/** The client record of the signed-in user at a studio. */
class ClientProfile(
    val clientId: String,
    private val firstName: String,
    private val lastName: String,
    val email: String,
    val phone: String,
    val isProspect: Boolean
) {
    fun firstName(): String = firstName

    fun lastName(): String = lastName
}
