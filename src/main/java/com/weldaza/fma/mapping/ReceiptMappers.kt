/*
 * Maps a remote receipt to the domain Receipt, with its id becoming paymentId.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.base.domain.Receipt
import com.weldaza.fma.core.data.remote.model.RemoteReceipt

fun RemoteReceipt.toDomain() = Receipt(
    paymentId = id,
    url = url
)
