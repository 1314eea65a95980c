/*
 * Derives a Long item id by widening the item's hashCode.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.domain.TabItem

fun TabItem.itemsId(): Long {
    return hashCode().toLong()
}
