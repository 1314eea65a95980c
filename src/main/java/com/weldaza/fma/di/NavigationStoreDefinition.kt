package com.weldaza.fma.di

import com.weldaza.fma.checkout.LocationInfoLoader
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocationInfo

internal object NavigationStoreDefinition : (i.c.c.m.a, i.c.c.j.a) -> GetSubscriberLocationInfo {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): GetSubscriberLocationInfo {
        return GetSubscriberLocationInfo(scope.g<LocationInfoLoader>(LocationInfoLoader::class, null, null))
    }
}
