package com.weldaza.fma.core.domain

/**
 * A use case that turns its input [P] into a result [R]; one that takes no input ([P] = Unit) is called with no argument.
 */
interface ActionHandler<in P, out R> {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(params: P = Unit as P): R
}
