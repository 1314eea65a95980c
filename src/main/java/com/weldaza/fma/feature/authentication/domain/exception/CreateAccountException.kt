package com.weldaza.fma.feature.authentication.domain.exception

import com.weldaza.fma.feature.authentication.domain.CreateAccountError

/** A refused account creation, with its [error]. */
class CreateAccountException(val error: CreateAccountError, cause: Throwable? = null) : RuntimeException(error.toString(), cause)
