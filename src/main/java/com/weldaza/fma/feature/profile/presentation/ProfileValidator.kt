/*
 * Runs each profile field's value through its rule against the studio's required fields and
 * collects the refusals, keyed by the field's back-end name. errors is the base of the other
 * methods: missingFields returns its keys, mark copies the refusals into the fields as
 * FormField.Invalid, and validate only asks whether the map is empty for a client's loaded fields.
 * The constructor supplies every rule except those for the work phone and emergency email, which
 * are built here from the first-name rule's source of required fields. AddressLine2 is always
 * checked with a null value, since ProfileFields holds no second address line.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import com.weldaza.fma.feature.profile.domain.usecase.ProfileFieldRule
import com.weldaza.fma.feature.profile.presentation.mapper.toProfileFields
import com.weldaza.fma.model.Client
import com.weldaza.fma.shared.domain.ItemStatus
import java.time.Instant

/**
 * Checks that a client's profile holds the information the studio requires, each field through its rule (wired by
 * `provideProfileValidator`). Without a client there is nothing to complete.
 */
class ProfileValidator(
    private val liabilityRelease: ProfileFieldRule<LiabilityReleaseStatus>,
    private val firstName: RequiredFieldRule,
    private val middleName: ProfileFieldRule<String>,
    private val lastName: ProfileFieldRule<String>,
    private val country: ProfileFieldRule<Country>,
    private val addressLine1: ProfileFieldRule<String>,
    private val addressLine2: ProfileFieldRule<String>,
    private val state: ProfileFieldRule<StateProvince>,
    private val city: ProfileFieldRule<String>,
    private val postalCode: ProfileFieldRule<String>,
    private val mobilePhone: ProfileFieldRule<String>,
    private val homePhone: ProfileFieldRule<String>,
    private val email: ProfileFieldRule<String>,
    private val birthDate: ProfileFieldRule<Instant>,
    private val gender: ProfileFieldRule<GenderOption>,
    private val referredBy: ProfileFieldRule<ReferralType>,
    private val emergencyRelationship: ProfileFieldRule<String>,
    private val emergencyName: ProfileFieldRule<String>,
    private val emergencyPhone: ProfileFieldRule<String>,
    private val emailOptIn: ProfileFieldRule<Boolean>
) {
    /** Why a field's value is refused. */
    sealed class ValidationError {
        /**
         * Rules may also return subclasses defined elsewhere, such as
         * DateValidationError.OutOfRange.
         */
        object Required : ValidationError()
        object Invalid : ValidationError()
    }

    // The fields that the wiring names no rule for: required when the studio says so.
    private val workPhone = RequiredFieldRule(firstName.getRequiredFields) { workPhoneRequired }
    /**
     * Both share the first-name rule's source of required fields, so they are checked against the
     * same required set as the rules passed in.
     */
    private val emergencyEmail = RequiredFieldRule(firstName.getRequiredFields) { emergencyRequired }

    /**
     * A null client counts as complete and gives VALID. Otherwise the client's record is turned
     * into fields and checked against the required fields fetched from the first-name rule, and
     * any refusal gives INVALID. Only status is set on the result; every field stays Empty.
     */
    suspend fun validate(profile: Client?): ProfileFields {
        // toProfileFields reads the record's liabilityRelease as YES only when it holds the string
        // "true".
        val complete = profile == null || errors(profile.toProfileFields(), firstName.getRequiredFields()).isEmpty()
        return ProfileFields(status = if (complete) ProfileFields.Status.VALID else ProfileFields.Status.INVALID)
    }

    /** The back-end names of the fields of [fields] that their rules refuse under the studio's [required] fields. */
    fun missingFields(fields: ProfileFields, required: ItemStatus): List<String> = errors(fields, required).keys.toList()

    /** [fields] with each refused field marked [FormField.Invalid], INVALID with the first error when any is refused. */
    fun mark(fields: ProfileFields, required: ItemStatus): ProfileFields {
        // Computed once and shared by every checked call below.
        val errors = errors(fields, required)
        // A field with no entry in errors is returned unchanged; a field with an entry keeps its
        // value and gains the error.
        fun <T> FormField<T>.checked(key: String): FormField<T> = errors[key]?.let { FormField.Invalid(value, it) } ?: this
        // With no errors the input comes back as it is, status included. FirstName, LastName,
        // Email and AddressLine2 are not marked on any field, yet their errors still make the
        // result INVALID and can become errorType. The map keeps the listing order of errors, so
        // if MiddleName and City are both refused, errorType is MiddleName's error.
        return if (errors.isEmpty()) fields else fields.copy(
            liabilityRelease = fields.liabilityRelease.checked("LiabilityRelease"),
            middleName = fields.middleName.checked("MiddleName"),
            country = fields.country.checked("Country"),
            addressLine1 = fields.addressLine1.checked("AddressLine1"),
            state = fields.state.checked("State"),
            city = fields.city.checked("City"),
            postalCode = fields.postalCode.checked("PostalCode"),
            mobilePhone = fields.mobilePhone.checked("MobilePhone"),
            homePhone = fields.homePhone.checked("HomePhone"),
            workPhone = fields.workPhone.checked("WorkPhone"),
            birthDate = fields.birthDate.checked("BirthDate"),
            gender = fields.gender.checked("Gender"),
            referredBy = fields.referredBy.checked("ReferredBy"),
            emergencyRelationship = fields.emergencyRelationship.checked("EmergencyContactInfoRelationship"),
            emergencyName = fields.emergencyName.checked("EmergencyContactInfoName"),
            emergencyPhone = fields.emergencyPhone.checked("EmergencyContactInfoPhone"),
            emergencyEmail = fields.emergencyEmail.checked("EmergencyContactInfoEmail"),
            emailOptIn = fields.emailOptIn.checked("EmailOptIn"),
            status = ProfileFields.Status.INVALID,
            errorType = errors.values.first()
        )
    }

    /** Each refused field's back-end name with its error. */
    fun errors(fields: ProfileFields, required: ItemStatus): Map<String, ValidationError> = listOf(
        "LiabilityRelease" to liabilityRelease.check(fields.liabilityRelease.value, required),
        "FirstName" to firstName.check(fields.firstName.value, required),
        "MiddleName" to middleName.check(fields.middleName.value, required),
        "LastName" to lastName.check(fields.lastName.value, required),
        "Country" to country.check(fields.country.value, required),
        "AddressLine1" to addressLine1.check(fields.addressLine1.value, required),
        "AddressLine2" to addressLine2.check(null, required),
        "State" to state.check(fields.state.value, required),
        "City" to city.check(fields.city.value, required),
        "PostalCode" to postalCode.check(fields.postalCode.value, required),
        "MobilePhone" to mobilePhone.check(fields.mobilePhone.value, required),
        "HomePhone" to homePhone.check(fields.homePhone.value, required),
        "WorkPhone" to workPhone.check(fields.workPhone.value, required),
        "Email" to email.check(fields.email.value, required),
        "BirthDate" to birthDate.check(fields.birthDate.value, required),
        "Gender" to gender.check(fields.gender.value, required),
        "ReferredBy" to referredBy.check(fields.referredBy.value, required),
        "EmergencyContactInfoRelationship" to emergencyRelationship.check(fields.emergencyRelationship.value, required),
        "EmergencyContactInfoName" to emergencyName.check(fields.emergencyName.value, required),
        "EmergencyContactInfoPhone" to emergencyPhone.check(fields.emergencyPhone.value, required),
        "EmergencyContactInfoEmail" to emergencyEmail.check(fields.emergencyEmail.value, required),
        "EmailOptIn" to emailOptIn.check(fields.emailOptIn.value, required)
    ).mapNotNull { (key, error) -> error?.let { key to it } }.toMap()
}
