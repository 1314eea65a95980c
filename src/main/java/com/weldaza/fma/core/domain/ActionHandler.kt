package com.weldaza.fma.core.domain

/**
 * A use case that answers at once; the parameter may be left out.
 */
interface ActionHandler<in P, out R> {
    operator fun invoke(params: P? = null): R
}
