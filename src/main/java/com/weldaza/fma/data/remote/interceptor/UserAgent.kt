/*
 * Builds a user-agent string from the product name, a fixed app version, the Android release, the
 * system locale and the device name; every read of instance builds the string again.
 */
package com.weldaza.fma.data.remote.interceptor

import android.content.res.Resources
import android.os.Build
import lib.mobile.app.core.config.device.agent.UserAgentConfig
import java.util.Locale

/**
 * Entry-point to generating user-agent strings.
 */
class UserAgent {

    companion object {
        /** The user-agent string of this app and device. */
        val instance: String
            get() = buildUserAgent()


        fun buildUserAgent(): String {
            // Formats as "5.0.2 Build 500200"; Locale.US keeps the digits ASCII whatever the
            // device locale.
            val appVersion = String.format(Locale.US, "%1\$s Build %2\$d", "5.0.2", 500200)
            val platformVersion = Build.VERSION.RELEASE

            return "${UserAgentConfig.getProductName()}/$appVersion " +
                    "(Linux; Android $platformVersion; $systemLocale; $deviceName)" +
                    " Mobile Engage"
        }

        /**
         * Make a best guess at the System's default locale
         */
        @Suppress("DEPRECATION")
        private val systemLocale: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android N and later take the first entry of the locale list, older releases the
            // single deprecated locale field; the value is read once, when the companion is
            // initialised.
            Resources.getSystem().configuration.locales.get(0).toString()
        } else {
            Resources.getSystem().configuration.locale.toString()
        }

        private val deviceName: String
            get() {
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // The check is case-sensitive: manufacturer "HTC" with model "HTC One" gives "HTC
                // One", while "samsung" with "SM-G991B" gives "samsung SM-G991B".
                return if (model.contains(manufacturer)) {
                    model
                } else {
                    "$manufacturer $model"
                }
            }
    }
}
