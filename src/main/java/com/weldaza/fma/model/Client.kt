package com.weldaza.fma.model

/** A studio client record of a signed-in user at a site. */
class Client(
    val id: String? = null,
    val userId: Int = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null
)
