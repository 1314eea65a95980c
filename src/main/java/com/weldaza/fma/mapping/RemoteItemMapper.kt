/*
 * Wraps an item's id in the remote item model.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.RemoteItem
import com.weldaza.fma.shared.domain.params.ItemInfo

fun ItemInfo.toRemote(): RemoteItem {
    return RemoteItem(id = id)
}
