package com.weldaza.fma.feature.login.domain.interactor.exception

/** The identity server's discovery document could not be fetched. */
class ConfigurationFetchException(message: String, cause: Throwable?) : Exception(message, cause)
