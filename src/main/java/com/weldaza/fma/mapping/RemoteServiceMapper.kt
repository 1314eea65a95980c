/*
 * Wraps a service's id in the remote service request model.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.shared.data.remote.network.request.RemoteService
import com.weldaza.fma.shared.domain.params.ServiceInfo

fun ServiceInfo.toRemote(): RemoteService {
    return RemoteService(id = id)
}
