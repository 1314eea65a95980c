package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.AddressSelection
import com.weldaza.fma.feature.profile.presentation.FormField.Value
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.domain.RegionSettings
import com.weldaza.fma.feature.profile.domain.email
import com.weldaza.fma.shared.domain.Client2
import com.weldaza.fma.shared.domain.ProfileSettings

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
    client: Client2?,
    settings: ProfileSettings?,
) = ProfileFields(
    email = Value(email(this)),
    mainPhone = Value(address.mobilePhone),
    workPhone = Value(address.workPhone),
    homePhone = Value(address.homePhone),
    country = Value(region.country),
    address = Value(address.addressLine1),
    city = Value(address.city),
    addressB = Value(region.province),
    zip = Value(address.postalCode),
    emergencyContact = Value(address.emergencyContactInfoName),
    emergencyRelation = Value(address.emergencyContactInfoRelationship),
    emergencyPhone = Value(address.emergencyContactInfoPhone),
    emergencyEmail = Value(address.emergencyContactInfoEmail),
    dob = Value(address.birthDate?.toInstant()),
    settings = Value(settings),
    customFields = Value(client),
    firstName = Value(address.firstName),
    middleName = Value(address.middleName),
    lastName = Value(address.lastName),
    optIn = Value(address.emailOptIn == "true")
)
