package com.weldaza.fma.di

internal object ScopesFactory : (i.c.c.m.a, i.c.c.j.a) -> String {
    override  fun invoke(scope: i.c.c.m.a,
                         parameters: i.c.c.j.a): String {
        return "openid profile email offline_access Mindbody.Api.Public.v5 Mindbody.Api.Connect Mindbody.Api.Rest Mindbody.Api.Payments Mindbody.Identity.UserGateway"
    }
}
