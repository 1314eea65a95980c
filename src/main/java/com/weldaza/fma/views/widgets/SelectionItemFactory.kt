package com.weldaza.fma.views.widgets

import com.weldaza.fma.model.Gym

/**
 * Builds the Country -> State -> Studio entries from the studios, each level sorted by name.
 */
object SelectionItemFactory {
    @JvmStatic
    fun create(gyms: List<Gym>): List<SelectionItem> =
        gyms.groupBy { it.country.orEmpty() }.toSortedMap().map { (country, inCountry) ->
            SelectionItem(country, country, inCountry.groupBy { it.state.orEmpty() }.toSortedMap().map { (state, inState) ->
                SelectionItem(state, state, inState.sortedBy { it.name }.map { SelectionItem(it.name.orEmpty(), it) })
            })
        }
}
