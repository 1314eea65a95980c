/*
 * Copies the five edit and signup permission flags of the cached profile settings one to one into
 * a ProfileSettings domain object.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CacheProfileSettings
import com.weldaza.fma.shared.domain.ProfileSettings

fun CacheProfileSettings.toDomain() = ProfileSettings(
    userPhoneCanEdit = userPhoneCanEdit,
    userEmailCanEdit = userEmailCanEdit,
    userAddressCanEdit = userAddressCanEdit,
    addressMandatoryAtSignup = addressMandatoryAtSignup,
    userPhotoCanEditInApp = userPhotoCanEditInApp
)
