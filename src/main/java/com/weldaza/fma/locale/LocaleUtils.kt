/*
 * Resolves nullable locale inputs to a Locale: a null Locale becomes the JVM default, and a null
 * or empty tag becomes the system's first configured locale.
 */
package com.weldaza.fma.locale

import android.os.Build
import android.content.res.Resources
import java.util.Locale

fun Locale?.withDefaultLocale(): Locale {
    return this ?: Locale.getDefault()
}

fun String?.parseLocale(): Locale {
    return when {
        this.isNullOrEmpty() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources.getSystem().configuration.locales[0]
            } else {
                Resources.getSystem().configuration.locale
            }
        }
        // Only these five exact tags get a country; any other string is passed whole to
        // Locale(String).
        this == "zh_TW" -> Locale.TRADITIONAL_CHINESE
        this == "zh_CN" -> Locale.SIMPLIFIED_CHINESE
        this == "de_CH" -> Locale("de", "CH")
        this == "pt_BR" -> Locale("pt", "BR")
        this == "fr_CA" -> Locale.CANADA_FRENCH
        else -> Locale(this)
    }
}
