package com.weldaza.fma.feature.profile.domain.cleanup

import androidx.core.util.PatternsCompat

/** Whether an email address is well formed. */
class ValidateEmailUseCase {
    operator fun invoke(email: String): Boolean = PatternsCompat.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
