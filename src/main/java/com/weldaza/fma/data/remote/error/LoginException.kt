/*
 * An ApiException that carries the AccountStatusDomain value explaining why a login failed.
 */
package com.weldaza.fma.data.remote.error

import com.weldaza.fma.shared.domain.AccountStatusDomain

class LoginException(
    val loginError: AccountStatusDomain,
    cause: Throwable?
) : ApiException(cause = cause)
