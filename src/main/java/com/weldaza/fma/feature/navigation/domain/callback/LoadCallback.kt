package com.weldaza.fma.feature.navigation.domain.callback

/** Told when a load has finished or failed. */
interface LoadCallback {
    fun onLoaded()

    fun onError(error: Throwable)
}
