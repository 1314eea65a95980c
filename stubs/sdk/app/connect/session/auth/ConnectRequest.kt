// Stands in for the request plumbing of the maker's connect SDK (not served by any registry): Volley requests to the
// identity server's `connect/` API under AppConfig.environment.
package app.connect.session.auth

import android.os.Handler
import android.os.Looper
import com.android.volley.ExecutorDelivery
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.galrelor.domain.Token
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.weldaza.fma.config.AppConfig
import java.util.concurrent.Executor

/**
 * One call to the connect API: [method] on AppConfig.environment + [path], with [form] as a form-encoded body and
 * [token] as its bearer; the answer's body goes through [parse] and reaches [listener] on the main thread.
 */
internal class ConnectRequest<T>(
    method: Int,
    path: String,
    private val form: Map<String, String>?,
    private val token: Token?,
    private val parse: (String) -> T,
    private val listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?,
) : Request<T>(method, AppConfig.environment + path, errorListener) {

    init {
        setShouldCache(false)
    }

    override fun getHeaders(): Map<String, String> =
        token?.let { mapOf("Authorization" to "${it.tokenType} ${it.accessToken}") } ?: emptyMap()

    override fun getParams(): Map<String, String>? = form

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        Response.success(parse(String(response.data, Charsets.UTF_8)), HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: JsonParseException) {
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: T) {
        listener?.onResponse(response)
    }

    /** Sends this request. */
    fun send() {
        queue.add(this)
    }

    companion object {
        /** Gson for the answers' bodies. */
        val gson = Gson()

        /** Answers reach the main looper of the moment, so a new main looper (as in each Robolectric test) is honoured. */
        private val queue: RequestQueue by lazy {
            val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }
            RequestQueue(NoCache(), BasicNetwork(HurlStack()), 2, ExecutorDelivery(mainThread)).apply { start() }
        }
    }
}
