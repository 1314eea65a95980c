/*
 * Builds a Koin module filled by define(), with eager creation and overriding disabled.
 */
package com.weldaza.fma.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun createSplashModule(): Module {
    return module(
        createdAtStart = false,
        override = false,
        moduleDeclaration = { define() }
    )
}
