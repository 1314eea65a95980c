/*
 * Wraps the callback user request in a cold flow that sends a new request on each collection. The
 * flow ends after one item carrying only the first and last name, or ends with the error.
 */
package com.weldaza.fma.feature.profile.cleanup

import app.connect.session.auth.services.remote.ReviewsService
import com.weldaza.fma.core.model.UserItem
import com.galrelor.domain.User
import com.android.volley.Response
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Reads the signed-in user from the connect back-end (`connect/users/me`).
 */
class ProfileService {
    operator fun invoke(): Flow<UserItem> = callbackFlow {
        ReviewsService.getInstance().getUserService().getUser(
            Response.Listener<User> { user ->
                trySend(UserItem(user.firstname, user.lastname))
                close()
            },
            Response.ErrorListener { error -> close(error) }
        )
        // Suspends until a listener closes the channel. A channel closed with an error makes the
        // collector throw that error.
        awaitClose()
    }
}
