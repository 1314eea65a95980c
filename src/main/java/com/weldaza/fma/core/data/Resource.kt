package com.weldaza.fma.core.data

/** A loaded value, or why it could not be loaded. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val throwable: Throwable) : Resource<Nothing>()
}
