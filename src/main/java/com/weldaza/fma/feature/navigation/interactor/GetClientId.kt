package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.data.CredentialsManager

/**
 * The id of the signed-in user's client at the selected studio, or null when there is none.
 */
class GetClientId(private val credentialsManager: CredentialsManager) {
    /**
     * Read from the credentials at each call, never kept here.
     */
    operator fun invoke(): String? = credentialsManager.client?.id
}
