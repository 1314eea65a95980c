/*
 * A Koin definition: each invoke builds a new ProfileHelper from the scope's Android context and
 * ignores the passed parameters.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.cleanup.ProfileHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileHelperDefinition : (Scope, DefinitionParameters) -> ProfileHelper {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ProfileHelper(scope.androidContext())
}
