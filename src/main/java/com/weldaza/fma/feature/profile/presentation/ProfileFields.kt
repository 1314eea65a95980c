/*
 * Holds every profile field of a client as a FormField, together with the outcome of checking
 * them. Each field defaults to FormField.Empty, status to VALID and errorType to null.
 * ProfileValidator.validate can therefore return an instance that carries only its status, while
 * mark copies in Invalid fields, INVALID and the first error. mergeWithPending and
 * toRemoteClientParams read these fields to combine edits and to build the back-end request.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import java.time.Instant

/** A client's profile fields, as loaded or as edited, and the outcome of checking them. */
data class ProfileFields(
    val liabilityRelease: FormField<LiabilityReleaseStatus> = FormField.Empty,
    val emailOptIn: FormField<Boolean> = FormField.Empty,
    val mobilePhone: FormField<String> = FormField.Empty,
    val homePhone: FormField<String> = FormField.Empty,
    val workPhone: FormField<String> = FormField.Empty,
    val addressLine1: FormField<String> = FormField.Empty,
    val city: FormField<String> = FormField.Empty,
    val state: FormField<StateProvince> = FormField.Empty,
    val postalCode: FormField<String> = FormField.Empty,
    val emergencyName: FormField<String> = FormField.Empty,
    val emergencyRelationship: FormField<String> = FormField.Empty,
    val emergencyPhone: FormField<String> = FormField.Empty,
    val emergencyEmail: FormField<String> = FormField.Empty,
    val birthDate: FormField<Instant> = FormField.Empty,
    val gender: FormField<GenderOption> = FormField.Empty,
    val referredBy: FormField<ReferralType> = FormField.Empty,
    val firstName: FormField<String> = FormField.Empty,
    val middleName: FormField<String> = FormField.Empty,
    val lastName: FormField<String> = FormField.Empty,
    val country: FormField<Country> = FormField.Empty,
    val status: Status = Status.VALID,
    val email: FormField<String> = FormField.Empty,
    val errorType: ProfileValidator.ValidationError? = null
) {
    /**
     * Only ProfileValidator sets INVALID explicitly; a copy keeps whichever status it is given.
     */
    enum class Status {
        VALID,
        INVALID
    }
}
