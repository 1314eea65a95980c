package com.weldaza.fma.di

import org.koin.core.KoinApplication
import org.koin.core.logger.Level

/**
 * Installs [TimberKoinLogger] as the logger for this [KoinApplication].
 *
 * @param level Minimum Koin log level forwarded to Timber (defaults to [Level.INFO]).
 * @return This [KoinApplication] for chaining.
 */
fun KoinApplication.timberLogger(
    level: Level = Level.INFO
): KoinApplication {
    // This replaces Koin's current logger, so Koin output goes only through Timber.
    logger(TimberKoinLogger(level))
    return this
}
