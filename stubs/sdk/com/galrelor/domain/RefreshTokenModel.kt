// Stands in for the maker's connect SDK model com.galrelor.domain.RefreshTokenModel (not served by any registry).
package com.galrelor.domain

/** A refresh-token grant as the token endpoint takes it. */
class RefreshTokenModel(val refresh_token: String, val scope: String, val grant_type: String = "refresh_token")
