package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.app.domain.settings.VerificationEmailSender
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.params.RequestVerificationEmailParams

/** Asks for a new verification email for an unverified account, from the selected studio. */
class RequestVerificationEmail(
    private val verificationEmailSender: VerificationEmailSender,
    private val getSelectedLocation: GetSelectedLocation
) {
    /**
     * The selected location is read at each call, so the email goes out for whichever studio is
     * selected then.
     */
    suspend operator fun invoke(params: RequestVerificationEmailParams) =
        verificationEmailSender.requestVerificationEmail(params.email, getSelectedLocation.asSuspending().id)
}
