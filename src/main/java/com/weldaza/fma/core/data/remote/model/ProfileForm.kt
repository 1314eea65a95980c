package com.weldaza.fma.core.data.remote.model

/** A person's first and last name as the back-end sends them. */
interface PersonName {
    val firstName: String
    val lastName: String
}

/** The account's name and email as the identity server sends them. */
class ProfileForm(override val firstName: String, override val lastName: String, val email: String) : PersonName
