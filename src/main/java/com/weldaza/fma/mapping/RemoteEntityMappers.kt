/*
 * Maps an item lookup request to its remote form, renaming type to programType and id to itemId.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.base.data.remote.network.request.ItemLookup
import com.weldaza.fma.base.domain.request.ItemLookupRequest

fun ItemLookupRequest.toRemote() = ItemLookup(
    name = name,
    programType = type,
    itemId = id
)
