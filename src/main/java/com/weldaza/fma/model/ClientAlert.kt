package com.weldaza.fma.model

/** A message that a site shows to one of its clients. */
class ClientAlert(
    val id: Int = 0,
    val clientId: String? = null,
    val message: String? = null
)
