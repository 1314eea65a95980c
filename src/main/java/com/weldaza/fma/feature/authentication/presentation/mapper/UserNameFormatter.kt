/*
 * Title-cases a state or province name word by word in the default locale, splitting on single
 * spaces.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import com.weldaza.fma.core.domain.StateProvince
import java.util.Locale

fun StateProvince.toNameFormatted(): String {
    val locale = Locale.getDefault()
    return this.fullName.split(" ").joinToString(" ") { word ->
        word.lowercase(locale).capitalize(locale)
    }
}
