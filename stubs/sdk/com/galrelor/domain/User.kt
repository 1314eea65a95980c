// Stands in for the maker's connect SDK model com.galrelor.domain.User (not served by any registry).
package com.galrelor.domain

/** A connect (identity) user account. */
class User(
    val id: Int = 0,
    val email: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
)
