/*
 * Converts profile fields between the client record, the edited form and the back-end request.
 * toProfileFields builds fields from a Client. mergeWithPending lays edited (pending) fields over
 * the current ones field by field through selectField. toRemoteClientParams turns the result into
 * the string map sent to the back end, keyed by the same names ProfileValidator uses.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.domain.RegionSettings
import com.weldaza.fma.mapping2.toProfileEditorState
import com.weldaza.fma.model.Client
import com.weldaza.fma.shared.domain.AddressSelection

/**
 * Merge pending profile fields with current fields, preferring pending values when valid.
 */
fun ProfileFields.mergeWithPending(pending: ProfileFields): ProfileFields {
    // status and errorType are not carried over, so the merged fields are VALID with no error
    // until checked again.
    return ProfileFields(
        liabilityRelease = if (pending.liabilityRelease.hasValue) {
            // A pending waiver that has a value always wins, even NO over a current YES.
            pending.liabilityRelease
        } else if (liabilityRelease.value == LiabilityReleaseStatus.YES) {
            // Without a pending value, an accepted waiver is kept: a current YES with a pending
            // Empty gives YES.
            liabilityRelease
        } else {
            // Otherwise the pending field is taken even though it has no value, so a current NO is
            // not kept.
            pending.liabilityRelease
        },
        emailOptIn = selectField(pending, this, ProfileFields::emailOptIn),
        mobilePhone = selectField(pending, this, ProfileFields::mobilePhone),
        homePhone = selectField(pending, this, ProfileFields::homePhone),
        workPhone = selectField(pending, this, ProfileFields::workPhone),
        addressLine1 = selectField(pending, this, ProfileFields::addressLine1),
        city = selectField(pending, this, ProfileFields::city),
        state = selectField(pending, this, ProfileFields::state),
        postalCode = selectField(pending, this, ProfileFields::postalCode),
        emergencyName = selectField(pending, this, ProfileFields::emergencyName),
        emergencyRelationship = selectField(pending, this, ProfileFields::emergencyRelationship),
        emergencyPhone = selectField(pending, this, ProfileFields::emergencyPhone),
        emergencyEmail = selectField(pending, this, ProfileFields::emergencyEmail),
        birthDate = selectField(pending, this, ProfileFields::birthDate),
        gender = selectField(pending, this, ProfileFields::gender),
        referredBy = selectField(pending, this, ProfileFields::referredBy),
        firstName = selectField(pending, this, ProfileFields::firstName) { !it.value.isNullOrBlank() },
        middleName = selectField(pending, this, ProfileFields::middleName),
        lastName = selectField(pending, this, ProfileFields::lastName) { !it.value.isNullOrBlank() },
        country = selectField(pending, this, ProfileFields::country),
        email = selectField(pending, this, ProfileFields::email)
    )
}

/**
 * Builds the back-end update with the same keys as ProfileValidator.errors, except AddressLine2
 * and Email, neither of which is sent. Picker fields are sent by one of their properties: Gender
 * and LiabilityRelease by value, State and Country by code, ReferredBy by name.
 */
fun ProfileFields.toRemoteClientParams(): Map<String, String> {
    // Entries whose remote value is null are dropped and the rest are turned into strings: an
    // EmailOptIn of true becomes "true", and a null middle-name remote value sends no MiddleName
    // key at all.
    return mapOf(
        "FirstName" to firstName.remoteValue,
        "MiddleName" to middleName.remoteValue,
        "LastName" to lastName.remoteValue,
        "EmailOptIn" to emailOptIn.remoteValue?.toString(),
        "Gender" to gender.remoteValue?.value,
        "AddressLine1" to addressLine1.remoteValue,
        "City" to city.remoteValue,
        "State" to state.remoteValue?.code,
        "Country" to country.remoteValue?.code,
        "PostalCode" to postalCode.remoteValue,
        "MobilePhone" to mobilePhone.remoteValue,
        "HomePhone" to homePhone.remoteValue,
        "WorkPhone" to workPhone.remoteValue,
        "BirthDate" to birthDate.remoteValue,
        "ReferredBy" to referredBy.remoteValue?.name,
        "EmergencyContactInfoName" to emergencyName.remoteValue,
        "EmergencyContactInfoRelationship" to emergencyRelationship.remoteValue,
        "EmergencyContactInfoPhone" to emergencyPhone.remoteValue,
        "EmergencyContactInfoEmail" to emergencyEmail.remoteValue,
        "LiabilityRelease" to liabilityRelease.remoteValue?.value
    ).filterValues { it != null }
        .mapValues { (_, value) -> value.toString() }
}

/** The client record's fields as the profile form loads them (the country and state by code until the lists name them). */
fun Client.toProfileFields() = AddressSelection.Selected(this).toProfileEditorState(
    RegionSettings(country?.let { Country(it, it) }, state?.let { StateProvince(it, it) }),
    referredBy?.let(::ReferralType),
    gender?.let(::GenderOption)
).copy(liabilityRelease = FormField.Value(if (liabilityRelease == "true") LiabilityReleaseStatus.YES else LiabilityReleaseStatus.NO))

/**
 * Takes the field from [first] when [predicate] accepts it, otherwise the same field from [second].
 */
private fun <D, T : FormField<D>> selectField(
    first: ProfileFields,
    second: ProfileFields,
    selector: (ProfileFields) -> T,
    predicate: (T) -> Boolean = { it.hasValue }
): T {
    // The candidate always comes from first; the field from second is returned as it is,
    // unchecked, even when it has no value either.
    val candidate = selector(first)
    return if (predicate(candidate)) candidate else selector(second)
}
