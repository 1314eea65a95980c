package com.weldaza.fma.feature.authentication.presentation.mapper

import com.weldaza.fma.core.domain.Country
import java.util.Locale

/**
 * For example, "UNITED STATES" becomes "United States". Words listed in specialNames keep the
 * table's spelling instead.
 */
fun Country.toTitleCase(): String {
    // Full name of the country in default locale with title case
    val locale = Locale.getDefault()
    return this.fullName.split(" ").joinToString(" ") { word ->
        val lowercaseWord = word.lowercase(locale)

        // Words listed in the special names table keep their predefined spelling
        if (Country.specialNames.containsKey(key = lowercaseWord)) {
            Country.specialNames[lowercaseWord] ?: ""
        } else {
            lowercaseWord.capitalize(locale)
        }
    }
}
