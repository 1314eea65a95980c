package com.weldaza.fma.network.api.request

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.weldaza.fma.parsers.BaseResponseParser

/** A GET to the studio back-end whose XML answer [parser] reads; sent on the app's one Volley queue. */
class XmlRequest<T : Any>(
    url: String,
    private val parser: BaseResponseParser<T>,
    listener: Response.Listener<T>,
    errorListener: Response.ErrorListener
) : GsonRequest<T>(Request.Method.GET, url, Any::class.java as Class<T>, listener, errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        Response.success(parser.parse(String(response.data, Charsets.UTF_8)), HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: Exception) {
        Response.error(ParseError(e))
    }
}
