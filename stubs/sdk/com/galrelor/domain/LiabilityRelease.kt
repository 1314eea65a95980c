// Stands in for the maker's connect SDK model com.galrelor.domain.LiabilityRelease (not served by any registry).
package com.galrelor.domain

/** Stand-in for the connect SDK's liability release model: the studio's waiver text and whether the app must ask for it. */
class LiabilityRelease(val isRequireInConsumerMode: Boolean = false, val text: String? = null)
