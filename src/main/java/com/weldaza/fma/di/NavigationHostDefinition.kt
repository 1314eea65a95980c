package com.weldaza.fma.di

import com.weldaza.fma.checkout.LocationInfoLoader
import com.weldaza.fma.feature.navigation.interactor.GetWapLocationInfo

internal object NavigationHostDefinition : (i.c.c.m.a, i.c.c.j.a) -> GetWapLocationInfo {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): GetWapLocationInfo {
        return GetWapLocationInfo(scope.g<LocationInfoLoader>(LocationInfoLoader::class, null, null))
    }
}
