/*
 * Copies contract parameters into the network request model field by field, with isActive becoming
 * activeStatus.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.shared.data.remote.network.request.RemoteContract
import com.weldaza.fma.shared.domain.params.ContractInfo

fun ContractInfo.toRemote(): RemoteContract {
    return RemoteContract(
        id = id,
        name = name,
        locationIds = locationIds,
        activeStatus = isActive,
        sessionCount = sessionCount
    )
}
