// Stands in for the maker's connect SDK enum com.galrelor.connect.utils.OpenIdProvider (not served by any registry).
package com.galrelor.connect.utils

/** An identity provider that the identity server signs in through, under the name its acr_values take. */
enum class OpenIdProvider(val idpName: String) {
    APPLE("idp:Apple"),
    GOOGLE("idp:Google"),
    FACEBOOK("idp:Facebook")
}
