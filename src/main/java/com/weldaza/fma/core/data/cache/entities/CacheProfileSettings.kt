package com.weldaza.fma.core.data.cache.entities

/** The studio's profile edit settings as the cache keeps them. */
class CacheProfileSettings(
    val userPhoneCanEdit: Boolean,
    val userEmailCanEdit: Boolean,
    val userAddressCanEdit: Boolean,
    val addressMandatoryAtSignup: Boolean,
    val userPhotoCanEditInApp: Boolean
)
