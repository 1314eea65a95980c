package com.weldaza.fma.core.domain

/**
 * A use case that answers at once: turns [params] into a result.
 */
interface ActionHandler<in I, out O> {
    operator fun invoke(params: I): O
}

/** Runs a handler that takes no input. */
operator fun <O> ActionHandler<Unit, O>.invoke(): O = invoke(Unit)
