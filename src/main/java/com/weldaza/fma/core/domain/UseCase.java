package com.weldaza.fma.core.domain;

import kotlinx.coroutines.flow.Flow;

/**
 * A use case whose answer is a flow. Written in Java so that implementations may take the parameter as nullable or not.
 */
public interface UseCase<P, R> {
    Flow<R> invoke(P params);
}
