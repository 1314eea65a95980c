package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.cleanup.GetRequiredFieldsUseCase
import com.weldaza.fma.feature.profile.presentation.mapper.toProfileFields
import com.weldaza.fma.model.Client
import com.weldaza.fma.shared.domain.ItemStatus

/**
 * Checks that a client's profile holds the information the studio requires: first name, last name and email always,
 * the other fields as the studio's required fields say. Without a client there is nothing to complete.
 */
class ErrorType(private val getRequiredFields: GetRequiredFieldsUseCase) {
    /** Why a field's value is refused. */
    sealed class ValidationError {
        object Required : ValidationError()
        object Invalid : ValidationError()
    }

    suspend fun validate(profile: Client?): ProfileFields {
        val complete = profile == null ||
            !profile.email.isNullOrBlank() && missingFields(profile.toProfileFields(), getRequiredFields()).isEmpty()
        return ProfileFields(status = if (complete) ProfileFields.Status.VALID else ProfileFields.Status.INVALID)
    }

    /** The back-end names of the required fields that [fields] leave empty. */
    fun missingFields(fields: ProfileFields, required: ItemStatus): List<String> = listOf(
        Triple("FirstName", true, fields.firstName),
        Triple("MiddleName", required.middleNameRequired, fields.middleName),
        Triple("LastName", true, fields.lastName),
        Triple("MobilePhone", required.mobilePhoneRequired, fields.mobilePhone),
        Triple("HomePhone", required.homePhoneRequired, fields.homePhone),
        Triple("WorkPhone", required.workPhoneRequired, fields.workPhone),
        Triple("AddressLine1", required.addressRequired, fields.addressLine1),
        Triple("City", required.cityRequired, fields.city),
        Triple("PostalCode", required.postalCodeRequired, fields.postalCode),
        Triple("BirthDate", required.birthDateRequired, fields.birthDate),
        Triple("EmergencyContactInfoName", required.emergencyRequired, fields.emergencyName),
        Triple("EmergencyContactInfoRelationship", required.emergencyRequired, fields.emergencyRelationship),
        Triple("EmergencyContactInfoPhone", required.emergencyRequired, fields.emergencyPhone),
        Triple("EmergencyContactInfoEmail", required.emergencyRequired, fields.emergencyEmail)
    ).filter { (_, isRequired, field) -> isRequired && field.value?.toString().isNullOrBlank() }.map { it.first }
}
