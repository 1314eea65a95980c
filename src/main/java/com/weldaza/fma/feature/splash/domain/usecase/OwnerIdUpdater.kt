package com.weldaza.fma.feature.splash.domain.usecase

import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.handler.ActionHandler

class OwnerIdUpdater(): ActionHandler {
    fun updateOwnerId(map: Map<String, String>?) {
        map?.let {
            it["ownerId"]?.apply {
                l.a.a.a("Updating Owner ID with $this")
                AppConfig.ownerId = this
            }
        }
    }

    override fun invoke(map: Map<String, String>?) = updateOwnerId(map)
}
