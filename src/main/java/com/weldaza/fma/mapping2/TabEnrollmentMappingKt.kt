package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.TabItem

fun TabItem.EnrollmentItem.toTabSingleDayEnrollment(): TabItem.SecondaryEnrollmentsTab {
    return TabItem.SecondaryEnrollmentsTab(
        id = -this.id,
        name = this.name,
        date = this.date,
        location = this.location
    )
}
