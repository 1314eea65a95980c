package com.weldaza.fma.shared.data.remote

import com.weldaza.fma.config.AppConfig

/** The back-end's endpoints, each derived from the one base URL setting ([AppConfig.environment]). */
class EnvironmentManager {
    val endpoint: Endpoint
        get() = Endpoint(AppConfig.environment)

    /** The endpoints under [baseUrl]. */
    class Endpoint(baseUrl: String) {
        val virtualWellness = "${baseUrl}virtual-wellness/"
    }
}
