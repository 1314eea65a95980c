package com.weldaza.fma.di

import android.net.Uri
import com.weldaza.fma.app.data.remote.EnvironmentManager

internal object AuthUriFactory : (i.c.c.m.a, i.c.c.j.a) -> Uri {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): Uri {
        val provider: EnvironmentManager = scope.g(EnvironmentManager::class, null, null)
        return Uri.parse(provider.endpoint.auth)
    }
}
