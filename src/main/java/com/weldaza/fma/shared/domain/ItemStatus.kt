package com.weldaza.fma.shared.domain

/** Which client fields the studio requires, beyond the names and the email that every profile holds. */
data class ItemStatus(
    val genderRequired: Boolean = false,
    val workPhoneRequired: Boolean = false,
    val referredByRequired: Boolean = false,
    val postalCodeRequired: Boolean = false,
    val homePhoneRequired: Boolean = false,
    val cityRequired: Boolean = false,
    val stateRequired: Boolean = false,
    val mobilePhoneRequired: Boolean = false,
    val addressRequired: Boolean = false,
    val birthDateRequired: Boolean = false,
    val middleNameRequired: Boolean = false,
    val emergencyRequired: Boolean = false
) {
    /** The email is always required. */
    fun isEmailRequired() = true

    fun isFirstNameRequired() = true
    fun isLastNameRequired() = true
    fun isMiddleNameRequired() = middleNameRequired
    fun isAddressLine1Required() = addressRequired
    /** The form has no second address line. */
    fun isAddressLine2Required() = false
    fun isCityRequired() = cityRequired
    fun isPostalCodeRequired() = postalCodeRequired
    fun isMobilePhoneRequired() = mobilePhoneRequired
    fun isHomePhoneRequired() = homePhoneRequired
    fun isBirthDateRequired() = birthDateRequired
    fun isEmergencyContactRelationshipRequired() = emergencyRequired
    fun isEmergencyContactNameRequired() = emergencyRequired
    fun isEmergencyContactNotifyRequired() = emergencyRequired
}
