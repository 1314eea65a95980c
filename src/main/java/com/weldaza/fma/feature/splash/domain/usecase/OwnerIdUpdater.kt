/*
 * Copies the ownerId entry of a string map into the app-wide config and logs it; a null map or
 * absent entry changes nothing.
 */
package com.weldaza.fma.feature.splash.domain.usecase

import timber.log.Timber
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.handler.ActionHandler

class OwnerIdUpdater(): ActionHandler {
    fun updateOwnerId(map: Map<String, String>?) {
        map?.let {
            it["ownerId"]?.apply {
                Timber.d("Updating Owner ID with $this")
                AppConfig.ownerId = this
            }
        }
    }

    override fun invoke(map: Map<String, String>?) = updateOwnerId(map)
}
