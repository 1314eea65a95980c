/*
 * Reads an address selection to build the profile editor's form. The two nullable getters return
 * the selected client's country and state, or null when nothing is selected. toProfileEditorState
 * wraps each client field in a form Value, but it takes country and state from the region settings
 * rather than from the client.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.AddressSelection
import com.weldaza.fma.feature.profile.presentation.FormField.Value
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.domain.RegionSettings
import com.weldaza.fma.feature.profile.domain.email
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.GenderOption
import java.time.Instant

internal val AddressSelection.countryOrNull
    get() = when (this) {
        is AddressSelection.Selected -> this.client.country
        AddressSelection.None -> null
    }

internal val AddressSelection.provinceOrNull
    get() = when (this) {
        is AddressSelection.Selected -> this.client.state
        AddressSelection.None -> null
    }

/**
 * birthDate must be an ISO-8601 instant such as "1990-05-01T00:00:00Z", because Instant.parse
 * throws on any other text; a null birthDate stays null. emailOptIn is true only for the exact
 * string "true", so "TRUE" or null both give false.
 */
internal fun AddressSelection.Selected.toProfileEditorState(
    region: RegionSettings,
    referredBy: ReferralType?,
    gender: GenderOption?,
) = ProfileFields(
    email = Value(email(this)),
    mobilePhone = Value(client.mobilePhone),
    workPhone = Value(client.workPhone),
    homePhone = Value(client.homePhone),
    country = Value(region.country),
    addressLine1 = Value(client.addressLine1),
    city = Value(client.city),
    state = Value(region.province),
    postalCode = Value(client.postalCode),
    emergencyName = Value(client.emergencyContactInfoName),
    emergencyRelationship = Value(client.emergencyContactInfoRelationship),
    emergencyPhone = Value(client.emergencyContactInfoPhone),
    emergencyEmail = Value(client.emergencyContactInfoEmail),
    birthDate = Value(client.birthDate?.let(Instant::parse)),
    gender = Value(gender),
    referredBy = Value(referredBy),
    firstName = Value(client.firstName),
    middleName = Value(client.middleName),
    lastName = Value(client.lastName),
    emailOptIn = Value(client.emailOptIn == "true")
)
