/*
 * Posts the email and location id as a form to the verification-email endpoint on the IO
 * dispatcher, and throws an IOException for any status that is not a success.
 */
package com.weldaza.fma.app.domain.settings

import com.weldaza.fma.config.AppConfig
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Asks the identity server (`connect/users/verification-email`) to send an account's verification email again. */
class VerificationEmailSender(private val client: OkHttpClient = OkHttpClient()) {
    suspend fun requestVerificationEmail(email: String, locationId: Long) = withContext(Dispatchers.IO) {
        val body = FormBody.Builder().add("email", email).add("locationId", locationId.toString()).build()
        val request = Request.Builder().url(AppConfig.environment + "connect/users/verification-email").post(body).build()
        // The use block closes the response, and a 404 answer throws with a message ending in 404.
        client.newCall(request).execute().use { if (!it.isSuccessful) throw IOException("verification email refused: ${it.code}") }
    }
}
