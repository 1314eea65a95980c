package com.weldaza.fma.feature.profile.domain.cleanup

/** Whether a phone number has 7 to 15 digits, with only spaces, dashes, dots, brackets and a leading + beside them. */
class ValidatePhoneUseCase {
    operator fun invoke(phone: String): Boolean =
        phone.trim().matches(Regex("\\+?[0-9 ().-]+")) && phone.count(Char::isDigit) in 7..15
}
