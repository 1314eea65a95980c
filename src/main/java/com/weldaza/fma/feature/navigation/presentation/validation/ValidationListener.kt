package com.weldaza.fma.feature.navigation.presentation.validation

import com.galrelor.domain.EngageUser
import com.galrelor.domain.User
import com.weldaza.fma.model.Client

/**
 * Receives the steps and the outcome of a session and client validation ([com.weldaza.fma.checkout.SignInPresenter]).
 * Each step does nothing unless the listener overrides it.
 */
interface ValidationListener {
    fun validationWillStart() {}

    fun validationAnonymous() {}

    /**
     * The connect and subscriber steps each pass their result or their exception; either may be
     * null.
     */
    fun validationConnectFinished(user: User?, e: Exception?) {}

    fun validationSubscriberFinished(client: Client?, e: Exception?) {}

    fun validationAccountAlreadyExists(email: String?) {}

    fun prepareForConversion(username: String, password: String, model: EngageUser) {}

    fun validationUsernameChangeRequest(user: User, password: String) {}

    fun weakPasswordDetected(username: String, password: String, model: EngageUser) {}

    fun validationEmailDoesntExist(username: String, password: String) {}
}
