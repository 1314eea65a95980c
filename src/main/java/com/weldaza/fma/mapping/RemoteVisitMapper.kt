/*
 * Copies a visit's id, flag and ids into the remote visit request model.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.shared.data.remote.network.request.RemoteVisit
import com.weldaza.fma.shared.domain.params.VisitInfo

fun VisitInfo.toRemote(): RemoteVisit {
    return RemoteVisit(id = id, flag = flag, ids = ids)
}
