/*
 * Reads and changes the signed-in client's saved payment methods through Volley requests, each
 * wrapped in awaitRequest inside a suspend function. Every URL comes from the clientUrl extension
 * at the end of this file. That extension throws IllegalStateException when no client is set.
 * Responses are parsed with Gson. Adding a method uses a private request type that writes the
 * method as a JSON body.
 */
package com.weldaza.fma.common.data.remote

import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.google.gson.Gson
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.fma.network.api.request.awaitRequest
import com.weldaza.fma.network.api.request.siteUrl

/**
 * The signed-in client's wallet at the selected studio (`api/sites/<siteId>/clients/<clientId>/paymentmethods`).
 */
class PaymentDataSource(private val credentialsManager: CredentialsManager) {

    /**
     * Calls the CredentialsManager extension below, so a missing client fails while the URL is
     * built.
     */
    private fun clientUrl(path: String) = credentialsManager.clientUrl(path)

    /**
     * The answer is parsed as an array and then turned into a list.
     */
    suspend fun fetchPaymentMethods(): List<PaymentMethod> = awaitRequest { listener, errorListener ->
        GsonRequest(Request.Method.GET, clientUrl("paymentmethods"), Array<PaymentMethod>::class.java, listener, errorListener)
    }.toList()

    /**
     * Posts the whole method as JSON and answers the method that the back-end returns.
     */
    suspend fun addPaymentMethod(method: PaymentMethod): PaymentMethod = awaitRequest { listener, errorListener ->
        JsonBodyRequest(clientUrl("paymentmethods"), method, listener, errorListener)
    }

    /**
     * Sends DELETE to the method's own path, with id placed into the URL as given.
     */
    suspend fun removePaymentMethod(id: String): PaymentMethod = awaitRequest { listener, errorListener ->
        GsonRequest(Request.Method.DELETE, clientUrl("paymentmethods/$id"), PaymentMethod::class.java, listener, errorListener)
    }

    /** A POST of [body] as JSON, answered with a payment method. */
    private class JsonBodyRequest(
        url: String,
        private val body: Any,
        listener: Response.Listener<PaymentMethod>,
        errorListener: Response.ErrorListener
    ) : GsonRequest<PaymentMethod>(Method.POST, url, PaymentMethod::class.java, listener, errorListener) {
        /**
         * String.toByteArray encodes as UTF-8, which matches the declared charset.
         */
        override fun getBody(): ByteArray = Gson().toJson(body).toByteArray()

        /**
         * Replaces the base content type so that the body is sent as JSON.
         */
        override fun getBodyContentType() = "application/json; charset=utf-8"
    }
}

/** The URL of [path] under the signed-in client's record at the selected studio. */
internal fun CredentialsManager.clientUrl(path: String) =
    siteUrl("clients/" + checkNotNull(client?.id) { "no client at this studio" } + "/" + path)
