package com.weldaza.fma.core.domain

import kotlinx.coroutines.flow.Flow

/**
 * A use case whose result arrives as a flow.
 */
interface UseCase<in P, out R> {
    operator fun invoke(params: P): Flow<R>
}
