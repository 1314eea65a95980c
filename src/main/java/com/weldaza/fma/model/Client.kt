package com.weldaza.fma.model

/** A studio client record of a signed-in user at a site. */
class Client(
    val id: String? = null,
    val userId: Int = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val middleName: String? = null,
    val mobilePhone: String? = null,
    val homePhone: String? = null,
    val workPhone: String? = null,
    val addressLine1: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val birthDate: String? = null,
    val emailOptIn: String? = null,
    val emergencyContactInfoName: String? = null,
    val emergencyContactInfoRelationship: String? = null,
    val emergencyContactInfoPhone: String? = null,
    val emergencyContactInfoEmail: String? = null,
    val liabilityRelease: String? = null
)
