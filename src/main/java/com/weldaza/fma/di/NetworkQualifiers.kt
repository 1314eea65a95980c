package com.weldaza.fma.di

import org.koin.core.qualifier.named

/** The user gateway's base URL. */
val USER_GATEWAY_URL = named("user_gateway_url")

/** The client service's base URL. */
val CLIENT_URL = named("client_url")

/** The studio API's base URL. */
val API_URL = named("api_url")

/** A new OkHttp builder on each resolution. */
val OKHTTP_FACTORY = named("okhttp_factory")

/** The shared OkHttp builder. */
val OKHTTP_BUILDER = named("okhttp_builder")

/** The OkHttp builder of the user API clients. */
val OKHTTP_CLIENT = named("okhttp_client")

/** The sign-in token store and the interceptor that sends its token. */
val TOKEN_STORE = named("token_store")

/** The sign-in token store as its observers read it, and their interceptor. */
val TOKEN_STORE_OBSERVER = named("token_store_observer")

/** The logging interceptor. */
val LOGGING_INTERCEPTOR = named("logging_interceptor")

/** The logging interceptor that client builders add. */
val LOGGING_INTERCEPTOR_BUILDER = named("logging_interceptor_builder")
