/*
 * Picks the label for a booking tab: a custom title wins when set, otherwise a localized resource
 * chosen by tab kind.
 */
package com.weldaza.fma.feature.book.presentation

import android.content.Context
import com.weldaza.fma.core.domain.TabItem
import com.weldaza.mpowerfitnessstudio.R

fun TabItem.tabTitle(context: Context): String {
    // This when has no else branch, so every TabItem subtype must be handled here for it to
    // compile.
    return when (this) {
        is TabItem.AppointmentsTab -> customTitle ?: context.getString(R.string.tab_appointments)
        is TabItem.ClassesTab -> customTitle ?: context.getString(R.string.tab_classes)
        is TabItem.EnrollmentItem -> customTitle ?: context.getString(R.string.tab_enrollments)
        is TabItem.SecondaryEnrollmentsTab -> customTitle ?: context.getString(R.string.tab_enrollments)
        is TabItem.CustomTab -> title
    }
}
