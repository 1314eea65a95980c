package com.weldaza.fma.feature.profile.cleanup.account.model.mapper

import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount

/** First and last name, each "N/A" when blank. */
fun ProfileAccount.fullName() = "${firstName.trim().ifBlank { "N/A" }} ${lastName.trim().ifBlank { "N/A" }}"
