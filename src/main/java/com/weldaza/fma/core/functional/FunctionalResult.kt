/*
 * Models an outcome as either a Success holding a value or a Failure holding a Throwable. The
 * companion factories return the sealed base type, so callers match on both subclasses.
 */
package com.weldaza.fma.core.functional

sealed class FunctionalResult<out T> {
    companion object {
        fun <T> success(value: T): FunctionalResult<T> = Success(value)
        fun <T> error(error: Throwable): FunctionalResult<T> = Failure(error)
    }

    class Success<out T>(val value: T) : FunctionalResult<T>() {
        override fun toString() = "Success($value)"
    }

    class Failure<out T>(val error: Throwable) : FunctionalResult<T>() {
        override fun toString() = "Error($error)"
    }
}
