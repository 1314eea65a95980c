package com.weldaza.fma.di

import com.weldaza.fma.network.AppAuthFactory

internal object ResourceProviderFactory : Function2<i.c.c.m.a, i.c.c.j.a, AppAuthFactory> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = AppAuthFactory(
        // application Context held by the scope
        i.c.a.b.b.b.b(_scope)
    )
}
