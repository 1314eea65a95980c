package com.weldaza.fma.di

import com.weldaza.fma.shared.data.remote.EnvironmentManager

/** The base URLs that the network module binds, each from [EnvironmentManager]'s endpoints of the one base URL setting. */
object CanonicalUrlConstants {
    private val endpoint get() = EnvironmentManager().endpoint

    val userGatewayUrl: String get() = endpoint.userGateway

    fun connectUrl(): String = endpoint.connect

    /** The client records, which the studio API serves. */
    fun clientUrl(): String = endpoint.api

    fun apiUrl(): String = endpoint.api
}
