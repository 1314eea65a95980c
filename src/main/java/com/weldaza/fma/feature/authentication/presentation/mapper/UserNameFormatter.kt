package com.weldaza.fma.feature.authentication.presentation.mapper

import com.weldaza.fma.core.domain.ClientVisitDomain
import java.util.Locale

fun ClientVisitDomain.toNameFormatted(): String {
    val locale = Locale.getDefault()
    return this.fullName.split(" ").joinToString(" ") { word ->
        word.lowercase(locale).capitalize(locale)
    }
}
