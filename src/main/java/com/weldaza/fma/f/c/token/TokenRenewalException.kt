package com.weldaza.fma.f.c.token

/**
 * Exception thrown if the token was unable to be renewed.
 */
class TokenRenewalException(cause: Throwable) : Exception("The user's access token was unable to be renewed.", cause)
