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
        is AddressSelection.Selected -> this.address.country
        AddressSelection.None -> null
    }

internal val AddressSelection.provinceOrNull
    get() = when (this) {
        is AddressSelection.Selected -> this.address.state
        AddressSelection.None -> null
    }

internal fun AddressSelection.Selected.toProfileEditorState(
    region: RegionSettings,
    client: ReferralType?,
    settings: GenderOption?,
) = ProfileFields(
    email = Value(email(this)),
    mobilePhone = Value(address.mobilePhone),
    workPhone = Value(address.workPhone),
    homePhone = Value(address.homePhone),
    country = Value(region.country),
    addressLine1 = Value(address.addressLine1),
    city = Value(address.city),
    state = Value(region.province),
    postalCode = Value(address.postalCode),
    emergencyName = Value(address.emergencyContactInfoName),
    emergencyRelationship = Value(address.emergencyContactInfoRelationship),
    emergencyPhone = Value(address.emergencyContactInfoPhone),
    emergencyEmail = Value(address.emergencyContactInfoEmail),
    birthDate = Value(address.birthDate?.let(Instant::parse)),
    gender = Value(settings),
    referredBy = Value(client),
    firstName = Value(address.firstName),
    middleName = Value(address.middleName),
    lastName = Value(address.lastName),
    emailOptIn = Value(address.emailOptIn == "true")
)
