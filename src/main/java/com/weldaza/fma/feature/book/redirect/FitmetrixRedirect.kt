/*
 * Holds one redirect Uri: two instances are equal, and hash alike, exactly when their Uris are
 * equal.
 */
package com.weldaza.fma.feature.book.redirect

import android.net.Uri

class FitmetrixRedirect(val redirectUri: Uri) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FitmetrixRedirect) return false
		return redirectUri == other.redirectUri
	}

	override fun hashCode(): Int {
		return redirectUri.hashCode()
	}

	override fun toString(): String {
		return "FitmetrixClassView(redirectUri=$redirectUri)"
	}
}
