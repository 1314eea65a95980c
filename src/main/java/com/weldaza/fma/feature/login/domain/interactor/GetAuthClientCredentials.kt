package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.domain.ActionHandler
import com.weldaza.fma.feature.login.domain.AuthClientCredentials

/**
 * Decodes the encoded client credentials which are passed to the use case in its
 * constructor with the given decoder, and returns an [AuthClientCredentials] instance on [invoke].
 */
class GetAuthClientCredentials(
    encodedBasicAuthCreds: String,
    decoder: (String) -> ByteArray
): ActionHandler<Unit, AuthClientCredentials> {

    private fun decodeCredentials(encodedCreds: String, decoder: (String) -> ByteArray): AuthClientCredentials {
        // The decoded bytes must form "id:secret".
        val clientAuthTokenHeader = String(decoder(encodedCreds))
        val credParts = clientAuthTokenHeader.split(":")
        // If there is no colon, credParts[1] throws IndexOutOfBoundsException; text after a second
        // colon is dropped.
        return AuthClientCredentials(credParts[0], credParts[1])
    }

    /**
     * Decoded once at construction, so bad input fails when the use case is built, not on invoke.
     */
    private val credentials = decodeCredentials(encodedBasicAuthCreds, decoder)

    override fun invoke(params: Unit): AuthClientCredentials = credentials

}
