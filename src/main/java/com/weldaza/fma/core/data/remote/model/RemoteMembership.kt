package com.weldaza.fma.core.data.remote.model

/** The client's membership of a class as the back-end sends it; [waitlistReceipt] while a waitlist place is paid and pending. */
class RemoteMembership(
    val id: Long? = null,
    val siteId: Long? = null,
    val isConfirmed: Boolean? = null,
    val updateRequired: Boolean? = null,
    val waitlistReceipt: RemoteReceipt? = null,
    val concurrencyLimit: Int? = null,
    val retailPrice: Float? = null
)
