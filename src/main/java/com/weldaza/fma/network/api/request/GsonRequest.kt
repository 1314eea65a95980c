package com.weldaza.fma.network.api.request

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.HurlStack
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.weldaza.fma.Application
import java.io.File
import java.nio.charset.Charset

/**
 * A studio back-end request whose JSON answer Gson reads into [type]; sent on the app's one Volley queue.
 * The answer reaches [listener] on the main thread, failures reach the error listener.
 */
open class GsonRequest<T>(
    method: Int,
    url: String,
    private val type: Class<T>,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener
) : Request<T>(method, url, errorListener) {

    init {
        setShouldCache(false)
    }

    /** Sends the request. */
    fun execute() {
        queue.add(this)
    }

    /** Sends the request (same as [execute]). */
    fun enqueue() = execute()

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
        Response.success(gson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: JsonSyntaxException) {
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: T) {
        listener.onResponse(response)
    }

    companion object {
        private val gson = Gson()

        /**
         * The app's request queue, made on first use over HttpURLConnection, with its cache in the app's cache dir
         * (built directly: the `Volley` helper class needs the legacy Apache HTTP classes).
         */
        private val queue: RequestQueue by lazy {
            val cacheDir = File(Application.getInstance().cacheDir, "volley")
            RequestQueue(DiskBasedCache(cacheDir), BasicNetwork(HurlStack())).apply { start() }
        }
    }
}
