// Stands in for the maker's connect SDK model com.galrelor.domain.EngageUser (not served by any registry).
package com.galrelor.domain

/** A user who has just registered at a site: the token the registration returned and the password chosen. */
class EngageUser(
    val token: Token,
    val password: String,
)
