package com.weldaza.fma.model

import java.util.Date

/** A push message from the studio: its text, the location that sent it and when. */
class GCMMessage(
    val text: String? = null,
    val location: String? = null,
    val dateCreated: Date = Date()
)
