package com.weldaza.fma.di

import android.net.Uri

internal object RedirectUriFactory : (i.c.c.m.a, i.c.c.j.a) -> Uri {
    override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): Uri = Uri.parse("com.example.brandedapp://authorize")
}
