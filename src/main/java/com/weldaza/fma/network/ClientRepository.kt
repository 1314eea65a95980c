/*
 * Fetches one client by client and site id, turning the callback-driven GetClientRequest into a
 * suspending call. fetchClient builds the request with error and success listeners sharing the
 * continuation, then executes it; success resumes with whatever client the response yields,
 * possibly null, and an error rethrows the VolleyError.
 */
package com.weldaza.fma.network

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.data.remote.ClientDataSource
import com.weldaza.fma.feature.data.remote.network.params.ClientLookup
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.GetClientsResponse
import com.weldaza.fma.server.api.request.GetClientRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ClientRepository : ClientDataSource {

    override suspend fun fetchClient(lookup: ClientLookup): Client? {
        return suspendCoroutine { continuation ->
            val request =
                GetClientRequest(
                    ClientErrorListener(
                        continuation
                    ),
                    ClientSuccessListener(
                        continuation
                    ),
                    lookup.clientId,
                    lookup.siteId
                )
            // Runs inside the suspend block, so both listeners already hold the continuation
            // before any callback can fire.
            request.execute()
        }
    }

    private class ClientErrorListener(private val continuation: Continuation<Client?>) :
        Response.ErrorListener {
        override fun onErrorResponse(e: VolleyError) {
            continuation.resumeWithException(e)
        }

    }

    private class ClientSuccessListener(private val continuation: Continuation<Client?>) :
        Response.Listener<GetClientsResponse> {
        override fun onResponse(response: GetClientsResponse) {
            continuation.resume(response.getClient())
        }
    }
}
