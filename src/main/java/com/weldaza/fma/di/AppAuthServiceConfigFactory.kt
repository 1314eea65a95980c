package com.weldaza.fma.di

internal object AppAuthServiceConfigFactory : (i.c.c.m.a, i.c.c.j.a) -> net.openid.appauth.u.a {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): net.openid.appauth.u.a = provideConnectionBuilder()

}
