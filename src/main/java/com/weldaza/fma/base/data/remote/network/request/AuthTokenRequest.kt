package com.weldaza.fma.base.data.remote.network.request

/** A token endpoint request: its form fields. */
class AuthTokenRequest(val form: Map<String, String>)
