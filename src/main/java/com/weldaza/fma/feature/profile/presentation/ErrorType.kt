package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.model.Client

/**
 * Checks that a client's profile holds the information the studios require: first name, last name and email.
 * Without a client there is nothing to complete.
 */
class ErrorType {
    fun validate(profile: Client?): ProfileFields {
        val complete = profile == null ||
            listOf(profile.firstName, profile.lastName, profile.email).none { it.isNullOrBlank() }
        return ProfileFields(if (complete) ProfileFields.Status.VALID else ProfileFields.Status.INVALID)
    }
}
