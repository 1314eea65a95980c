/*
 * Converts a cached profile into a UserItem and renames fields along the way: mobilePhone becomes
 * mainPhone, address1 becomes address, postalCode becomes zipCode, and the emergencyContactInfo
 * fields become the emergency ones.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CacheProfile
import com.weldaza.fma.core.model.UserItem

fun CacheProfile.toDomain() = UserItem(
    firstName = firstName,
    lastName = lastName,
    email = emailAddress,
    mainPhone = mobilePhone,
    middleName = middleName,
    emergencyPhone = emergencyContactInfoPhoneNumber,
    homeLocationId = homeLocationId,
    workPhone = workPhone,
    address = address1,
    zipCode = postalCode,
    emergencyContact = emergencyContactInfoName,
    emergencyRelationship = emergencyContactInfoRelationship,
    emergencyEmail = emergencyContactInfoEmailAddress
)
