/*
 * Gathers required-field flags one call at a time and hands back the result. Each call swaps the
 * held status for a copy with one flag changed, so calls may come in any order. A repeated call
 * for one field keeps the last value, and a field never set keeps ItemStatus's default.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.shared.domain.ItemStatus

/** Collects the studio's required client fields into an [ItemStatus]. */
class RequiredFieldsBuilder {
    private var status = ItemStatus()

    fun requireIsMale(required: Boolean) { status = status.copy(genderRequired = required) }
    fun requireWorkPhone(required: Boolean) { status = status.copy(workPhoneRequired = required) }
    fun requireReferredBy(required: Boolean) { status = status.copy(referredByRequired = required) }
    fun requirePostalCode(required: Boolean) { status = status.copy(postalCodeRequired = required) }
    fun requireHomePhone(required: Boolean) { status = status.copy(homePhoneRequired = required) }
    fun requireCity(required: Boolean) { status = status.copy(cityRequired = required) }
    fun requireState(required: Boolean) { status = status.copy(stateRequired = required) }
    fun requireMobilePhone(required: Boolean) { status = status.copy(mobilePhoneRequired = required) }
    fun requireAddressLine1(required: Boolean) { status = status.copy(addressRequired = required) }
    fun requireBirthDate(required: Boolean) { status = status.copy(birthDateRequired = required) }
    fun requireMiddleName(required: Boolean) { status = status.copy(middleNameRequired = required) }
    fun requireEmergContact(required: Boolean) { status = status.copy(emergencyRequired = required) }

    fun build(): ItemStatus = status
}
