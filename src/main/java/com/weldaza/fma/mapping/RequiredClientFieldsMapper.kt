/*
 * Turns the server's list of required client field names into an item status built by
 * RequiredFieldsBuilder. Each recognised name switches on its matching requirement, names not
 * listed are ignored, and a null list yields whatever the builder produces with no requirements
 * set.
 */
package com.weldaza.fma.mapping

import timber.log.Timber
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import com.weldaza.fma.shared.domain.ItemStatus

internal fun GetRequiredClientFieldsResponse.toDomain(): ItemStatus {
    Timber.tag("EditProfile")
        .d("GetRequiredClientFieldsResponse returned $requiredClientFields")
    val requiredFields = requiredClientFields
    return if (requiredFields == null) {
        RequiredFieldsBuilder().build()
    } else {
        RequiredFieldsBuilder().apply {
            // Walks the list from last to first; each recognised name calls its builder setter
            // with true, so a name listed twice only repeats the same call.
            for (i in requiredFields.indices.reversed()) {
                when (requiredFields[i]) {
                    "IsMale" -> requireIsMale(true)
                    "WorkPhone" -> requireWorkPhone(true)
                    "ReferredBy" -> requireReferredBy(true)
                    "PostalCode" -> requirePostalCode(true)
                    "HomePhone" -> requireHomePhone(true)
                    "City" -> requireCity(true)
                    "State" -> requireState(true)
                    "MobilePhone" -> requireMobilePhone(true)
                    "AddressLine1" -> requireAddressLine1(true)
                    "BirthDate" -> requireBirthDate(true)
                    "MiddleName" -> requireMiddleName(true)
                    "EmergContact" -> requireEmergContact(true)
                    else -> {
                        // no-op
                    }
                }
            }
        }.build()
    }
}
