package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.GymDomain

// Sorts in descending order of isFavorite.
class FavoritesFirstComparator : Comparator<GymDomain> {
    /**
     * o1 favourite, o2 not: compareValues(false, true) is negative, so o1 comes first.
     */
    override fun compare(o1: GymDomain, o2: GymDomain): Int =
        compareValues(o2.isFavorite, o1.isFavorite)
}
