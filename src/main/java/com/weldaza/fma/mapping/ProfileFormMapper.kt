/*
 * Builds a profile account from a possibly null form, with empty strings standing in for a missing
 * form or field.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.ProfileForm
import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount

fun ProfileForm?.toProfileAccount(): ProfileAccount {
    return ProfileAccount(this?.firstName ?: "", this?.lastName ?: "", this?.email ?: "")
}
