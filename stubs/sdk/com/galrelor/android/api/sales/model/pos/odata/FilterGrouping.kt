// Stand-in for the maker's sales SDK (not served by any registry): a bracketed group of OData filters.
package com.galrelor.android.api.sales.model.pos.odata

import com.galrelor.android.api.sales.model.pos.ODataFilters

/** Filters joined by [operator], in brackets. */
class FilterGrouping(private val operator: ODataFilters.Operator) : ODataFilters.Filter {
    private val filters = mutableListOf<ODataFilters.Filter>()

    fun add(filter: ODataFilters.Filter): FilterGrouping = apply { filters.add(filter) }

    override fun toString(): String = filters.joinToString(" ${operator.name.lowercase()} ", "(", ")")
}
