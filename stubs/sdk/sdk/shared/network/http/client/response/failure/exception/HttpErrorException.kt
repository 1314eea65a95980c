// Stands in for the maker's shared HTTP SDK failure type (not served by any registry).
package sdk.shared.network.http.client.response.failure.exception

/** An HTTP answer that is not a success: its status [code], [contentType] and [body]. */
class HttpErrorException(val code: Int, val contentType: String, val body: String) : Exception("HTTP $code: $body")
