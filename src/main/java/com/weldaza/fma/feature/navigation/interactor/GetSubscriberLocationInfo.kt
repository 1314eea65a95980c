/*
 * Turns the loader's callback-based location info loading into a suspend call. The suspended
 * caller's continuation is wrapped in a callback and set as the loader's listener before loading
 * starts. The wait ends with Unit when the MBO info request finishes, or with the loader's
 * exception. If the caller is cancelled first, the listener is cleared.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.checkout.LocationInfoLoader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class GetSubscriberLocationInfo(
    private val locationInfoLoader: LocationInfoLoader
) : SuspendUseCase<Unit, Unit> {

    override suspend fun invoke(param: Unit?) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val locationInfoCallback = LocationInfoCallback(continuation)

            // The listener is set before loadLocationInfo is called, so the result reaches this
            // continuation.
            locationInfoLoader.setListener(locationInfoCallback)
            // Drop the listener when the caller is cancelled
            continuation.invokeOnCancellation {
                locationInfoLoader.setListener(null)
            }

            locationInfoLoader.loadLocationInfo()
        }
    }

    /**
     * Bridges loader events to the continuation; only the MBO-finished and error events resume it.
     */
    class LocationInfoCallback(
        private val continuation: CancellableContinuation<Unit>
    ) : LocationInfoLoader.LocationInfoListener {
        // Only the MBO info result is awaited here
        override fun locationEngageInfoRequestFinished(credentialsManager: CredentialsManager) {
        }

        /**
         * Resumes with Unit; the credentials manager passed in is not read.
         */
        override fun locationMBOInfoRequestFinished(credentialsManager: CredentialsManager) {
            continuation.resume(Unit)
        }

        /**
         * The loader's exception is rethrown from invoke in the caller's coroutine.
         */
        override fun locationInfoRequestFinishedWithErrors(exception: Exception) {
            continuation.resumeWithException(exception)
        }
    }
}
