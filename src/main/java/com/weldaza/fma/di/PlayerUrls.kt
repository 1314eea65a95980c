package com.weldaza.fma.di

import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.shared.data.remote.EnvironmentManager

/** The video player's base URLs, derived from the one base URL setting. */
object PlayerUrls {
    val BASE_URL: String
        get() = "${AppConfig.environment}player/"

    val VIRTUAL_WELLNESS_BASE_URL: String
        get() = EnvironmentManager().endpoint.virtualWellness
}
