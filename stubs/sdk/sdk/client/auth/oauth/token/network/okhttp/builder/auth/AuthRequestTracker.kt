// Stands in for the maker's OAuth token-session library (not served by any registry): the client's token retries.
package sdk.client.auth.oauth.token.network.okhttp.builder.auth

import java.util.Collections
import okhttp3.OkHttpClient
import okhttp3.Request

/** Remembers the requests in flight that were already retried with a new token, so that each is retried once. */
class AuthRequestTracker {
    private val retried = Collections.synchronizedSet(HashSet<String>())

    /** Marks [request] as retried; false when it already was. */
    fun markRetried(request: Request): Boolean = retried.add(key(request))

    fun finished(request: Request) {
        retried.remove(key(request))
    }

    private fun key(request: Request) = "${request.method} ${request.url}"
}

/** Lets [tracker] forget each request once its call is over. */
fun OkHttpClient.Builder.trackAuthRequests(tracker: AuthRequestTracker): OkHttpClient.Builder = addInterceptor { chain ->
    try {
        chain.proceed(chain.request())
    } finally {
        tracker.finished(chain.request())
    }
}
