/*
 * Password sign-in: signIn builds the token form and passes it to fetchAuthToken, which posts it
 * on the IO dispatcher and parses the answer with Gson, and only after the server accepts does
 * signIn copy the five token fields into an AccessToken and save it, so a refusal leaves the token
 * store as it was.
 */
package com.weldaza.fma.app.domain.settings

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.galrelor.domain.TokenModel
import com.google.gson.Gson
import com.weldaza.fma.base.data.remote.network.request.AuthTokenRequest
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.data.remote.model.AccountStatus
import com.weldaza.fma.data.remote.AuthRemoteSource
import com.weldaza.fma.data.remote.error.LoginException
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.mapping.toParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import com.weldaza.fma.core.data.remote.model.TokenModel as IssuedToken

/**
 * The password sign-in against the identity server's token endpoint (`connect/token`): a refusal becomes a
 * [LoginException], an issued token pair goes into the token store.
 */
class TokenEndpointSource(
    private val tokenStore: TokenStore,
    private val scopes: String,
    private val client: OkHttpClient = OkHttpClient()
) : AuthRemoteSource {
    private val gson = Gson()

    /** Signs [username] in at the studio [subscriberId] and keeps the issued token pair. */
    suspend fun signIn(username: String, password: String, subscriberId: Long) {
        // Map plus replaces any acr_values entry that toParams gave, so subscriberId 42 always
        // sends acr_values=tenant:42.
        val form = TokenModel(username, password, scopes).toParams() + ("acr_values" to "tenant:$subscriberId")
        val token = fetchAuthToken(AuthTokenRequest(form))
        tokenStore.saveToken(AccessToken(token.accessToken, token.expiresIn, token.refreshToken, token.scope, token.tokenType))
    }

    override suspend fun fetchAuthToken(request: AuthTokenRequest): IssuedToken = withContext(Dispatchers.IO) {
        val body = FormBody.Builder().apply { request.form.forEach { (name, value) -> add(name, value) } }.build()
        // The URL is built on AppConfig.environment, which Application.onCreate sets before any
        // screen can call this.
        val call = client.newCall(Request.Builder().url(AppConfig.environment + "connect/token").post(body).build())
        // The use block closes the response, and the body is read once into text because both the
        // error path and the success path parse it.
        call.execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // A refused body is read as an AccountStatus, so the caller's LoginException
                // carries its domain form instead of the raw text.
                throw LoginException(gson.fromJson(text, AccountStatus::class.java).toDomain(), null)
            }
            gson.fromJson(text, IssuedToken::class.java)
        }
    }
}
