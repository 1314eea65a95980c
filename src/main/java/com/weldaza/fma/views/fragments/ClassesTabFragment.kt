/*
 * A schedule tab of kind "classes"; tapping a row opens class detail with the row id and the
 * current site id.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.fragment.findNavController
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.book.BookNavigationDirections

/** The schedule tab that lists classes; a row opens its class. */
class ClassesTabFragment : ScheduleMainAbstract() {
    override val kind = "classes"

    override fun onRowClicked(row: ScheduleRow) {
        // The site id is stored as a string; a missing or non-numeric one becomes 0.
        val siteId = CredentialsManager.getInstance(requireContext()).getSiteCredentials()?.siteid?.toLongOrNull() ?: 0L
        findNavController().navigate(BookNavigationDirections.toClassDetail(row.id, siteId, false))
    }
}
