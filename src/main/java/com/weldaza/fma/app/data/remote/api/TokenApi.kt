package com.weldaza.fma.app.data.remote.api

/** The identity server's API, under the cache factory's name. */
typealias TokenApi = AuthApi
