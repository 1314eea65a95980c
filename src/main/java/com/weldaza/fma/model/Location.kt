package com.weldaza.fma.model

/** A physical location of a business site. */
class Location(
    val id: Int = 0,
    val name: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null
)
