package com.weldaza.fma.feature.book.sorting

import com.weldaza.fma.core.model.SortField

/**
 * A class holding the parameters for fetching the subscriber's tabs.
 *
 * @property refresh Set to `true` to force a refresh of the list.
 * @property sortOrder The order by which the tabs will be ordered, defaults to [SortField.SORT_ORDER].
 */
class TabsQuery(
    val refresh: Boolean = false,
    val sortOrder: List<Pair<SortField, Boolean>> = listOf(Pair(SortField.SORT_ORDER, true))
) {

    /**
     * Compares the specified object with this param object for equality.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is TabsQuery && refresh == other.refresh && sortOrder == other.sortOrder)

    /**
     * Overrides the hashCode method in the "Any" class for this param object.
     */
    override fun hashCode(): Int {
        // Must stay in step with equals, which compares exactly refresh and sortOrder. For
        // example, refresh = true gives 31 + sortOrder.hashCode().
        var result = if (refresh) 1 else 0
        result = 31 * result + sortOrder.hashCode()
        return result
    }

    override fun toString(): String =
        "GetSubscriberTabsParam(refresh=$refresh, sortOrder=$sortOrder)"
}
