package com.weldaza.fma.feature.book.presentation

import android.net.Uri
import com.weldaza.fma.feature.book.redirect.FitmetrixRedirect
import com.weldaza.fma.model.GymLiveEdit
import com.galrelor.domain.ClassTypeObject

/**
 * Creates an instance of FitmetrixRedirect from a ClassTypeObject, GymLiveEdit indicating redirect settings, and a clientId
 */
fun ClassTypeObject.toFitmetrixPresentation(stationSetting: GymLiveEdit, clientId: String) : FitmetrixRedirect {
    // The template's placeholders receive classTypeId, id and clientId in that order; a malformed
    // template throws when formatted.
    val urlString = String.format(stationSetting.scheduleDirectURL, classTypeId, id, clientId)
    val parsedUri = Uri.parse(urlString)
    return FitmetrixRedirect(parsedUri)
}
