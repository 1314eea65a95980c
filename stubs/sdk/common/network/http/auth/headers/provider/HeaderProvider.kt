// Stands in for the maker's network SDK (not served by any registry): the headers that a data service adds to its requests.
package common.network.http.auth.headers.provider

/** Headers and the token that go with each request. */
abstract class HeaderProvider {
    abstract fun getHeaders(): Map<String, String>
    abstract fun getAccessToken(): String
    abstract fun getTokenType(): String
}
