/*
 * Builds a LocationInfoLoader from a scope-resolved dependency plus a Handler bound to the main
 * Looper, so work it posts runs on the main thread; each request creates a new Handler.
 */
package com.weldaza.fma.di

import android.os.Handler
import android.os.Looper
import com.weldaza.fma.checkout.LocationInfoLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationInfoLoaderFactory : Function2<Scope, DefinitionParameters, LocationInfoLoader> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = LocationInfoLoader(
        p1.get(),
        Handler(Looper.getMainLooper())
    )
}
