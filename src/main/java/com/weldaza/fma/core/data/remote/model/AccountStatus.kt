package com.weldaza.fma.core.data.remote.model

/** The identity server's answer to a refused sign-in. */
class AccountStatus(
    val status: String? = null,
    val message: String? = null,
    val contactUrl: String? = null,
    val contactEmail: String? = null,
    val phoneNumber: String? = null,
    val reason: String? = null
)
