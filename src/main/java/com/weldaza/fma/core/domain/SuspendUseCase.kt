package com.weldaza.fma.core.domain

/**
 * A use case that answers once, from a coroutine; the parameter may be left out.
 */
interface SuspendUseCase<in P, out R> {
    suspend operator fun invoke(params: P? = null): R
}
