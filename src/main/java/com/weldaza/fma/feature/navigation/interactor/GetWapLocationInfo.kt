/*
 * Wraps the loader's engage info request for one gym in a suspend call. A callback holding the
 * caller's continuation is set as the loader's listener, and then engage info is requested for the
 * gym id. The callback clears the listener and then resumes on success or failure, and
 * cancellation clears it as well. MBO info events do not end the wait.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.feature.navigation.domain.interactor.params.WapLocationParams
import com.weldaza.fma.checkout.LocationInfoLoader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class GetWapLocationInfo(
    private val locationInfoLoader: LocationInfoLoader
) : SuspendUseCase<WapLocationParams, Unit> {

    override suspend fun invoke(param: WapLocationParams?) {
        // A null param throws before any listener is set or request sent.
        if (param == null) throw IllegalArgumentException()
        suspendCancellableCoroutine<Unit> { continuation ->
            locationInfoLoader.setListener(
                WapLocationInfoCallback(continuation, param)
            )
            // Drop the listener when the caller is cancelled
            continuation.invokeOnCancellation {
                locationInfoLoader.setListener(null)
            }

            // Only engage info is requested here, which is why only the engage-finished event
            // resumes the wait.
            locationInfoLoader.requestEngageInfo(param.gymId())
        }
    }

    /**
     * This is an inner class so it can reach the outer locationInfoLoader to clear the listener.
     * The params argument is a plain constructor parameter, not a property.
     */
    inner class WapLocationInfoCallback(
        private val continuation: CancellableContinuation<Unit>,
        params: WapLocationParams
    ) : LocationInfoLoader.LocationInfoListener {

        override fun locationEngageInfoRequestFinished(credentialsManager: CredentialsManager) {
            // Clearing the listener before resuming stops later loader events from reaching a
            // continuation that can resume only once.
            locationInfoLoader.setListener(null)
            continuation.resume(Unit)
        }

        override fun locationInfoRequestFinishedWithErrors(exception: Exception) {
            locationInfoLoader.setListener(null)
            // The loader's exception is rethrown from invoke after the listener is cleared.
            continuation.resumeWithException(exception)
        }

        /**
         * Ignored, so an MBO result alone leaves the caller suspended.
         */
        override fun locationMBOInfoRequestFinished(credentialsManager: CredentialsManager?) {

        }

    }
}
