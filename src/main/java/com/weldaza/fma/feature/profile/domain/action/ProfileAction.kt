/*
 * Closed set of profile screen actions: an update mapping current fields to new ones, a refresh, a
 * save carrying an awaitable deferred, and a dismissal.
 */
package com.weldaza.fma.feature.profile.domain.action

import com.weldaza.fma.feature.profile.presentation.ProfileFields
import kotlinx.coroutines.CompletableDeferred

sealed class ProfileAction {
    data class Update(private val function: (ProfileFields) -> ProfileFields) : ProfileAction() {
        // Produces the new profile state from the current one.
        fun applyTo(state: ProfileFields): ProfileFields = function(state)
    }
    object Refresh : ProfileAction()
    data class Save(val result: CompletableDeferred<Unit>) : ProfileAction()
    object Dismiss : ProfileAction()
}
