package com.weldaza.fma.shared.data.remote.mapping

import com.weldaza.fma.core.data.remote.model.RemoteReceipt
import com.weldaza.fma.mapping.toDomain

/** The receipt that the back-end sent, as the app keeps it. */
fun RemoteReceipt.toReceipt() = toDomain()
