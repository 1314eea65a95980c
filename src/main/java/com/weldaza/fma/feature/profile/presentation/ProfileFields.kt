package com.weldaza.fma.feature.profile.presentation

/** The outcome of checking a client's profile fields. */
class ProfileFields(val status: Status) {
    enum class Status {
        VALID,
        INVALID
    }
}
