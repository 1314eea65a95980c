package com.weldaza.fma.mapping

import com.weldaza.fma.shared.data.remote.network.request.RemoteItem
import com.weldaza.fma.shared.domain.params.ItemInfo

fun ItemInfo.toRemote(): RemoteItem {
    return RemoteItem(id = id)
}
