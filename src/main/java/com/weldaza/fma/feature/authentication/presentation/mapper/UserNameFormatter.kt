package com.weldaza.fma.feature.authentication.presentation.mapper

import com.weldaza.fma.domain.model.ClientVisitDomain
import java.util.Locale

fun ClientVisitDomain.toTitleCase(): String {
    val locale = Locale.getDefault()
    return this.fullName.split(" ").joinToString(" ") { word ->
        word.lowercase(locale).capitalize(locale)
    }
}
