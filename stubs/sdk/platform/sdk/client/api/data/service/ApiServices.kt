// Stands in for the maker's platform client SDK services (not served by any registry). The app registers them and calls
// none of their members, so they have none.
package platform.sdk.client.api.data.service

/** The client API service. */
class ClientApiService

/** The authentication API service. */
class AuthApiService

/** The session API service. */
class SessionApiService
