// Stand-in for the maker's connect utils (not served by any registry): the app's models in the domain SDK's shape.
package com.galrelor.connect.utils

import com.galrelor.domain.Visit
import com.weldaza.fma.model.Staff

/** Converts app models into the domain SDK's. */
object ConversionUtils {
    /** The domain instructor of [staff] (null stays null). */
    @JvmStatic
    fun toDomainStaff(staff: Staff?): com.galrelor.domain.Staff? =
        staff?.let { com.galrelor.domain.Staff(it.id ?: 0, it.name, it.imageUrl, false, it.firstName, it.lastName) }
}

/** The app's visit as a domain [Visit]. */
object VisitConverter {
    @JvmStatic
    fun toDomainVisit(visit: com.weldaza.fma.model.Visit): Visit = Visit(visit.id)
}
