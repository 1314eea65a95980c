/*
 * Maps a remote item to an Item, defaulting a null count to 0 and a null name to an empty string.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.remote.model.RemoteItem
import com.weldaza.fma.shared.domain.Item

fun RemoteItem.toDomain() = Item(
    id = id,
    count = count ?: 0,
    name = name.orEmpty(),
)
