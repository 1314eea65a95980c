package com.weldaza.fma.model

/** A studio's contact data, carrying the id of the business site that holds its clients (the site credentials). */
class GymContact(
    val siteid: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val website: String? = null
)
