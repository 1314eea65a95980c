package com.weldaza.fma.feature.profile.domain.cleanup

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Whether a birth date lies in the span that the profile's birthday picker offers: 120 years ago up to today. */
class ValidateBirthDateUseCase {
    operator fun invoke(birthDate: Instant, now: ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC)): Boolean =
        !birthDate.isAfter(now.toInstant()) && !birthDate.isBefore(now.minusYears(120).toInstant())
}
