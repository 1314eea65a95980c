package com.weldaza.fma.feature.profile.domain.cleanup

/** Stores the client's emergency contact in the back-end's client record and answers it as stored. */
class UpdateEmergencyContactUseCase(private val updateClient: UpdateClientUseCase) {
    suspend operator fun invoke(contact: EmergencyContact): EmergencyContact = updateClient(
        mapOf(
            "EmergencyContactInfoName" to contact.name,
            "EmergencyContactInfoRelationship" to contact.relationship,
            "EmergencyContactInfoPhone" to contact.phone,
            "EmergencyContactInfoEmail" to contact.email
        ).filterValues { it != null }.mapValues { it.value.orEmpty() }
    ).run {
        EmergencyContact(emergencyContactInfoName, emergencyContactInfoRelationship, emergencyContactInfoPhone, emergencyContactInfoEmail)
    }
}
