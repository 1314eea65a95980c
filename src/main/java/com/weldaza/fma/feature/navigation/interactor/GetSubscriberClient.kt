/*
 * Suspends until the sign-in presenter finishes validating a subscriber; ClientValidationCallback
 * resumes with the client, with null for anonymous validation, or with the reported exception.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.feature.navigation.domain.interactor.params.SubscriberClientParams
import com.weldaza.fma.model.Client

import kotlin.coroutines.suspendCoroutine

class GetSubscriberClient(private val signInPresenter: SignInPresenter) : SuspendUseCase<SubscriberClientParams?, Client?> {
    override suspend fun invoke(params: SubscriberClientParams?): Client? {
        // Null params fail at once, before the presenter is asked.
        if (params == null) throw IllegalArgumentException()

        return suspendCoroutine { continuation ->
            signInPresenter.startUserValidation(params.value, ClientValidationCallback(continuation))
        }
    }
}
