package com.weldaza.fma.di

import com.weldaza.fma.credentials.CredentialsManager
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.cleanup.ProfileSettingsStore
import com.weldaza.fma.feature.profile.presentation.ErrorType

internal object ProfileNavigationDefinition : (i.c.c.m.a, i.c.c.j.a) -> GetSubscriberClientHasRequiredInfo {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): GetSubscriberClientHasRequiredInfo {
        return GetSubscriberClientHasRequiredInfo(
            scope.g<CredentialsManager>(CredentialsManager::class, null, null),
            scope.g<ProfileSettingsStore>(ProfileSettingsStore::class, null, null),
            scope.g<ErrorType>(ErrorType::class, null, null)
        )
    }
}
