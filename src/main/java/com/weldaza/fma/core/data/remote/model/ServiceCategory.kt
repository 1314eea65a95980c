package com.weldaza.fma.core.data.remote.model

import java.io.Serializable

/** A service category as the back-end sends it and as the services screen receives it. */
data class ServiceCategory(val id: Int?, val name: String?, val type: String?, val isOnline: Boolean = true) : Serializable
