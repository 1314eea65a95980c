/*
 * Turns an enrollment tab item into a secondary enrollments tab with the same fields but a negated
 * id, so an id of 42 becomes -42.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.domain.TabItem

fun TabItem.EnrollmentItem.toTabSingleDayEnrollment(): TabItem.SecondaryEnrollmentsTab {
    return TabItem.SecondaryEnrollmentsTab(
        id = -this.id,
        name = this.name,
        sortOrder = this.sortOrder,
        programsIds = this.programIds,
        date = this.date,
        location = this.location
    )
}
