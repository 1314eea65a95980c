// Stands in for the maker's connect SDK model com.galrelor.domain.TokenModel (not served by any registry).
package com.galrelor.domain

/** A password grant as the token endpoint takes it. */
class TokenModel(val username: String, val password: String, val scope: String, val grant_type: String = "password")
