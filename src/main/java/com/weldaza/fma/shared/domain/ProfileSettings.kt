package com.weldaza.fma.shared.domain

/** What the studio lets a client edit in the app, and whether the address is asked at sign-up. */
data class ProfileSettings(
    val userPhoneCanEdit: Boolean,
    val userEmailCanEdit: Boolean,
    val userAddressCanEdit: Boolean,
    val addressMandatoryAtSignup: Boolean,
    val userPhotoCanEditInApp: Boolean
)
