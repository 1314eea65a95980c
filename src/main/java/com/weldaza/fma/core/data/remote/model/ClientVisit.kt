package com.weldaza.fma.core.data.remote.model

/** A client's visit as the back-end sends it. */
class ClientVisit(
    val id: Long = 0,
    val name: String? = null,
    val subtitle: String? = null,
    val description: String? = null
)
