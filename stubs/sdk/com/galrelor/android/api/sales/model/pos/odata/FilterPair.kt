// Stand-in for the maker's sales SDK (not served by any registry): one comparison of an OData filter.
package com.galrelor.android.api.sales.model.pos.odata

import com.galrelor.android.api.sales.model.pos.ODataFilters

/** `field eq value`; a text value is quoted. */
class FilterPair(private val field: String, private val type: ODataFilters.FilterType, private val value: Any?) : ODataFilters.Filter {
    override fun toString(): String = "$field ${type.symbol} " + if (value is String) "'$value'" else value.toString()
}
