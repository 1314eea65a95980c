package com.weldaza.fma.feature.profile.domain.cleanup

/** Whom to call in an emergency, as the client's record keeps it. */
data class EmergencyContact(val name: String?, val relationship: String?, val phone: String?, val email: String?)

/** The emergency contact of the signed-in client at the selected studio, read from the back-end's client record. */
class GetEmergencyContactUseCase(private val getClient: GetClientUseCase) {
    suspend operator fun invoke(): EmergencyContact? = getClient()?.run {
        EmergencyContact(emergencyContactInfoName, emergencyContactInfoRelationship, emergencyContactInfoPhone, emergencyContactInfoEmail)
    }
}
