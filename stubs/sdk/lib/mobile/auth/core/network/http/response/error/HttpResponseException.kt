// Stand-in for the maker's auth kit (not served by any registry): an HTTP answer that is an error.
package lib.mobile.auth.core.network.http.response.error

/** The back-end answered [status] with [body] of [contentType]. */
class HttpResponseException(val status: Int, val contentType: String, val body: String) :
    RuntimeException("HTTP $status: $body")
