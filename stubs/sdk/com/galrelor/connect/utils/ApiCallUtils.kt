// Stand-in for the maker's connect SDK (not served by any registry): where its calls go.
package com.galrelor.connect.utils

import android.util.Base64
import com.weldaza.fma.config.AppConfig

/** The endpoints of the back-end that the app is pointed at ([AppConfig.environment]). */
object ApiCallUtils {
    private const val CLIENT_ID = "fma-android"
    private const val CLIENT_SECRET = "fma-android-secret"

    @JvmStatic
    fun getEndpoint(): Endpoint {
        val base = AppConfig.environment
        return Endpoint(
            connect = base + "connect/",
            connectServer = base + "connect/",
            auth = base + "connect/",
            userGateway = base + "gateway/",
            virtualWellness = base + "player/",
            v3ApiKey = CLIENT_ID,
            baseHeader = Base64.encodeToString("$CLIENT_ID:$CLIENT_SECRET".toByteArray(), Base64.NO_WRAP)
        )
    }
}
