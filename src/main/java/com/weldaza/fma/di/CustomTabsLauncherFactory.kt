/*
 * Koin definition function that creates a CustomTabsLauncher from the application Context held by
 * the scope; the definition parameters are never read.
 */
package com.weldaza.fma.di

import org.koin.android.ext.koin.androidContext
import com.weldaza.fma.core.functional.CustomTabsLauncher

internal object CustomTabsLauncherFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CustomTabsLauncher> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = CustomTabsLauncher(
        // application Context held by the scope
        _scope.androidContext()
    )
}
