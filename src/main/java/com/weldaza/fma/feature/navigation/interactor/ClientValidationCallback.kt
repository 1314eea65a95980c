/*
 * Bridges a validation listener to a suspended coroutine, resuming it once with a client, with
 * null for anonymous validation, or with the reported exception.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.feature.navigation.presentation.validation.ValidationListener
import com.weldaza.fma.model.Client

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ClientValidationCallback(private val continuation: Continuation<Client?>) : ValidationListener {
    override fun validationAnonymous() {
        continuation.resume(null)
    }

    /**
     * A non-null exception wins over any client passed with it.
     */
    override fun validationSubscriberFinished(client: Client?, e: Exception?) {
        if (e != null) {
            continuation.resumeWithException(e)
        } else {
            continuation.resume(client)
        }
    }
}
