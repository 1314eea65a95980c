/*
 * Turns the class service's callback API into suspending check-in and booking calls. Each call
 * suspends until one of its two listeners resumes the continuation; success always resumes with
 * true, so both methods return true or throw. Check-in rethrows raw Volley errors, while booking
 * sends them through ErrorHandler, which uses the repository's gson to map them.
 */
package com.weldaza.fma.network

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.model.RemoteError
import com.weldaza.fma.data.remote.ClassDataSource
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.data.remote.error.ResponseException
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.shared.network.http.client.response.failure.exception.HttpErrorException
import sdk.shared.services.remote.volley.endpoints.ClassService
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ClassRepository(
    private val classService: ClassService,
    private val gson: Gson
) : ClassDataSource {

    override suspend fun checkInClass(classId: Int, code: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            classService.checkInClass(
                classId,
                code,
                CheckInSuccessListener(continuation),
                CheckInErrorListener(continuation)
            )
        }
    }

    /**
     * The class id goes to the service as a string and before the client id, the reverse of this
     * method's parameter order.
     */
    override suspend fun bookClass(clientId: Long, classId: Int): Boolean {
        return suspendCancellableCoroutine { continuation ->
            classService.bookClass(
                classId.toString(),
                clientId,
                BookingSuccessListener(continuation),
                ErrorHandler(
                    continuation,
                    this@ClassRepository,
                    classId,
                    clientId
                )
            )
        }
    }

    private class BookingSuccessListener(private val continuation: CancellableContinuation<Boolean>) :
        Response.Listener<Void> {
        override fun onResponse(response: Void?) {
            continuation.resume(true)
        }
    }

    private class CheckInSuccessListener(private val continuation: CancellableContinuation<Boolean>) :
        Response.Listener<Void> {
        override fun onResponse(response: Void?) {
            continuation.resume(true)
        }
    }

    private class CheckInErrorListener(private val continuation: CancellableContinuation<Boolean>) :
        Response.ErrorListener {
        override fun onErrorResponse(e: VolleyError) {
            continuation.resumeWithException(e)
        }

    }

    // Turns a Volley error into a typed exception; JSON bodies of 4xx responses are parsed as RemoteError.
    private class ErrorHandler(
        private val continuation: CancellableContinuation<Boolean>,
        private val repository: ClassRepository,
        classId: Int,
        clientId: Long
    ) :
        Response.ErrorListener {
        /**
         * A NoConnectionError becomes NoNetworkException whatever else it carries; otherwise the
         * response decides, and with no response the result is HttpErrorException with code 0, an
         * empty content type and the error message as body.
         */
        override fun onErrorResponse(e: VolleyError) {
            val throwable = if (e is NoConnectionError) {
                NoNetworkException(cause = e)
            } else {
                val response = e.networkResponse
                if (response != null) {
                    // Null data leaves body null, which rules out the JSON branch and becomes an
                    // empty string in the fallback.
                    val body = response.data?.toString(StandardCharsets.UTF_8)
                    val code = response.statusCode
                    // A missing headers map or header counts as text/plain; the JSON test is a
                    // case-sensitive substring match, so application/json; charset=utf-8
                    // qualifies.
                    val contentType = response.headers?.get("Content-Type") ?: "text/plain"

                    // Example: status 404 with application/json and a body is parsed; 500 with the
                    // same headers, or 404 with text/html, gives a plain HttpErrorException.
                    if (body != null && code in 400..499 && contentType.contains("json")) {
                        val error: RemoteError? =
                            repository.gson.fromJson(body, RemoteError::class.java)
                        // Gson yields null for an empty body, and then the raw body is kept in an
                        // HttpErrorException.
                        error?.let {
                            ResponseException(
                                remoteError = it,
                                cause = e
                            )
                        } ?: HttpErrorException(code, contentType, body)
                    } else {
                        HttpErrorException(
                            code,
                            contentType,
                            body.orEmpty()
                        )
                    }
                } else {
                    HttpErrorException(
                        0,
                        "",
                        e.message.orEmpty()
                    )
                }
            }
            continuation.resumeWithException(throwable)
        }
    }
}
