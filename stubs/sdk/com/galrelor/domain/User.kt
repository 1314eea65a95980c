// Stands in for the maker's connect SDK model com.galrelor.domain.User (not served by any registry).
package com.galrelor.domain

/** A connect (identity) user account. */
class User(
    val id: Int = 0,
    val email: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val gender: String? = null,
    val country: String? = null,
    val isMarketingOptIn: Boolean? = null,
    val mobilePhone: String? = null,
    val profileImageUrl: String? = null,
    val dateOfBirth: String? = null,
) {
    /** The user as a profile edit sends it. */
    constructor(
        id: Int, firstName: String, lastName: String, address: String, city: String, state: String, zipCode: String,
        gender: String, dateOfBirth: String?, country: String, emailOptInYN: Boolean?, cellPhone: String
    ) : this(
        id = id, firstname = firstName, lastname = lastName, address = address, city = city, state = state, zip = zipCode,
        gender = gender, country = country, isMarketingOptIn = emailOptInYN, mobilePhone = cellPhone, dateOfBirth = dateOfBirth
    )
}
