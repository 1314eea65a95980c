/*
 * Bundles the coroutine dispatchers for IO, default and main-thread work, each defaulting to the
 * standard Dispatchers value and replaceable through the constructor.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class DispatcherProvider(
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val mainThreadDispatcher: CoroutineDispatcher = Dispatchers.Main
)
