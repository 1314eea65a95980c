/*
 * Turns the callback-based appointment check into a suspending call. checkAppointment suspends
 * until the service calls one of two listeners, both holding the same continuation; a success
 * resumes with true, and a Volley error is rethrown to the caller.
 */
package com.weldaza.fma.network

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.data.remote.AppointmentDataSource
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.shared.services.remote.volley.endpoints.AppointmentService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AppointmentRepository(
    private val appointmentService: AppointmentService
) : AppointmentDataSource {

    /**
     * Never returns false: the result is either true or a thrown VolleyError.
     */
    override suspend fun checkAppointment(appointmentId: Long, code: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            appointmentService.checkAppointment(
                appointmentId,
                code,
                SuccessListener(continuation),
                ErrorListener(continuation)
            )
        }
    }

    private class SuccessListener(private val continuation: CancellableContinuation<Boolean>) :
        Response.Listener<Void> {
        /**
         * The body is Void, so the callback itself is the success signal and its content is
         * ignored.
         */
        override fun onResponse(response: Void?) {
            continuation.resume(true)
        }
    }

    private class ErrorListener(private val continuation: CancellableContinuation<Boolean>) :
        Response.ErrorListener {
        override fun onErrorResponse(e: VolleyError) {
            continuation.resumeWithException(e)
        }

    }
}
