// Stands in for the maker's util SDK (not served by any registry): a request whose JSON answer Gson reads into a type.
package com.galrelor.android.util.api.request

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonParseException

/** [method] on [url] with [headers]; the answer's body read as [type] reaches [listener]. */
class TypedJsonRequest<T>(
    method: Int,
    url: String,
    private val type: Class<T>,
    private val headers: Map<String, String>,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener?
) : Request<T>(method, url, errorListener) {

    init {
        setShouldCache(false)
    }

    override fun getHeaders(): Map<String, String> = headers

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        Response.success(Gson().fromJson(String(response.data, Charsets.UTF_8), type), HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: JsonParseException) {
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: T) = listener.onResponse(response)
}
