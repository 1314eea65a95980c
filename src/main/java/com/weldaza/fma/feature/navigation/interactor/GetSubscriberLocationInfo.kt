package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.checkout.LocationInfoLoader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class GetSubscriberLocationInfo(
    private val locationInfoViewDomain: LocationInfoLoader
) : SuspendUseCase<Unit, Unit> {

    override suspend fun invoke(param: Unit?) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val locationInfoCallback = LocationInfoCallback(continuation)

            locationInfoViewDomain.setListener(locationInfoCallback)
            // Drop the listener when the caller is cancelled
            continuation.invokeOnCancellation {
                locationInfoViewDomain.setListener(null)
            }

            locationInfoViewDomain.loadLocationInfo()
        }
    }

    class LocationInfoCallback(
        private val locationInfoCallbackOwner: CancellableContinuation<Unit>
    ) : LocationInfoLoader.LocationInfoListener {
        // Only the MBO info result is awaited here
        override fun locationEngageInfoRequestFinished(credentialsManager: CredentialsManager) {
        }

        override fun locationMBOInfoRequestFinished(credentialsManager: CredentialsManager) {
            locationInfoCallbackOwner.resume(Unit)
        }

        override fun locationInfoRequestFinishedWithErrors(exception: Exception) {
            locationInfoCallbackOwner.resumeWithException(exception)
        }
    }
}
