package com.weldaza.fma.core.data.remote.model

/** A client record as the back-end sends it. */
class RemoteClient(
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?,
    val isActive: Boolean?
)
