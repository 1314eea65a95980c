/*
 * Turns FilterCriteria into OData sales query filters, always joining item type and contract flag
 * with AND and adding a used-at location condition only when a location is set.
 */
package com.weldaza.fma.sales.filters

import com.weldaza.fma.feature.api.sales.network.model.FilterCriteria
import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.ODataOrderBy
import com.galrelor.android.api.sales.model.pos.odata.FilterGrouping
import com.galrelor.android.api.sales.model.pos.odata.FilterPair

fun FilterCriteria.toODataFilter(): ODataFilters {
    val oDataFilters = ODataFilters()
    oDataFilters.addOrSet(FilterGrouping(ODataFilters.Operator.AND)
        .add(FilterPair("ItemType", ODataFilters.FilterType.EQ, itemType))
        .add(FilterPair("HasContract", ODataFilters.FilterType.EQ, hasContract))
    )
    // A location id of 0 means no location filter
    val locationId = usedAtLocationId ?: 0
    // A null id falls back to 0 above, so both skip this; an id of 5 adds UsedAtLocationId EQ 5.
    if (locationId != 0) {
        oDataFilters.addOrSet(FilterPair("UsedAtLocationId", ODataFilters.FilterType.EQ, locationId))
    }
    return oDataFilters
}

/**
 * Always returns null, whatever the criteria hold.
 */
fun FilterCriteria.toODataOrderBy(): ODataOrderBy? = null
