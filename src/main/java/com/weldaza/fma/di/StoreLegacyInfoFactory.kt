/*
 * Koin factory for StoreLegacyInfo, whose two arguments are the registered ProfileService and
 * ProfileRepository, each looked up by class with no qualifier or parameters.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.profile.cleanup.ProfileRepository
import com.weldaza.fma.feature.profile.cleanup.ProfileService

internal object StoreLegacyInfoFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, StoreLegacyInfo>
    {
    /**
     * The return type is inferred from the expression body, and the unused parameters are prefixed
     * with underscores.
     */
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = StoreLegacyInfo(
        _scope.get(ProfileService::class, null, null),
        _scope.get(ProfileRepository::class, null, null)
    )
}
