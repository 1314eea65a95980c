package com.weldaza.fma.data.remote

/** A named option (such as a gender) as the back-end lists it. */
class ServiceRecord(val id: Long, val name: String, val code: String?, val description: String?)
