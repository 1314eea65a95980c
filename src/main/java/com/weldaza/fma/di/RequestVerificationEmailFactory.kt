/*
 * Builds RequestVerificationEmail for Koin from a VerificationEmailSender and a
 * GetSelectedLocation, each looked up by explicit class with no qualifier and no parameters.
 */
package com.weldaza.fma.di

import com.weldaza.fma.app.domain.settings.VerificationEmailSender
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmail

internal object RequestVerificationEmailFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> RequestVerificationEmail {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): RequestVerificationEmail {
        // Resolved before GetSelectedLocation; a null qualifier matches only the type's
        // unqualified definition.
        val verificationEmailSender: VerificationEmailSender = scope.get(VerificationEmailSender::class, null, null)
        val getSelectedLocation: GetSelectedLocation = scope.get(GetSelectedLocation::class, null, null)
        return RequestVerificationEmail(verificationEmailSender, getSelectedLocation)
    }
}
