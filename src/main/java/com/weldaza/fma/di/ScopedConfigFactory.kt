package com.weldaza.fma.di

import com.weldaza.fma.core.functional.CustomTabsLauncher

internal object ScopedConfigFactory : Function2<i.c.c.m.a, i.c.c.j.a, CustomTabsLauncher> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = CustomTabsLauncher(
        // application Context held by the scope
        i.c.a.b.b.b.b(_scope)
    )
}
