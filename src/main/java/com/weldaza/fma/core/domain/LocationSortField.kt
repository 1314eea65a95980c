package com.weldaza.fma.core.domain

/** The studio fields that a list of studios can be sorted by. */
enum class LocationSortField(val key: (GymDomain) -> String) {
    NAME({ it.name }),
    STATE({ it.state }),
    COUNTRY({ it.country })
}
