package com.weldaza.fma.core.data.remote.model

/** A payment's receipt as the back-end sends it. */
class RemoteReceipt(val id: String = "", val url: String = "")
