// Stand-in for the maker's sales SDK (not served by any registry): the OData filter of a catalog search.
package com.galrelor.android.api.sales.model.pos

/** Filters joined with "and", written as the back-end's `$filter` query parameter by [toString]. */
class ODataFilters {
    enum class Operator { AND, OR }

    enum class FilterType(val symbol: String) { EQ("eq") }

    /** One part of a filter. */
    interface Filter

    private val filters = mutableListOf<Filter>()

    /** Adds [filter], or replaces an earlier one with the same text. */
    fun addOrSet(filter: Filter): ODataFilters {
        filters.removeAll { it.toString() == filter.toString() }
        filters.add(filter)
        return this
    }

    override fun toString(): String = filters.joinToString(" and ")
}

/** The order of a catalog search. */
class ODataOrderBy
