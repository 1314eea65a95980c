// Stand-in for the maker's connect SDK (not served by any registry): the app's models in the domain SDK's form.
package com.galrelor.connect.utils

import com.galrelor.domain.Staff
import com.galrelor.domain.Visit

/** The app's staff member as a domain [Staff]. */
object ConversionUtils {
    @JvmStatic
    fun toDomainStaff(staff: com.weldaza.fma.model.Staff?): Staff? = staff?.let { Staff(it.id ?: 0, it.name) }
}

/** The app's visit as a domain [Visit]. */
object VisitConverter {
    @JvmStatic
    fun toDomainVisit(visit: com.weldaza.fma.model.Visit): Visit = Visit(visit.id)
}
