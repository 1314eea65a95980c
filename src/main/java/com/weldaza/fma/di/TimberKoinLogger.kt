package com.weldaza.fma.di

import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import timber.log.Timber

/**
 * A Koin [Logger] that routes Koin's log messages through Timber under the "[Koin]" tag.
 * Only messages at or above the configured [level] are forwarded.
 */
class TimberKoinLogger(
    level: Level
) : Logger(level) {

    override fun log(level: Level, msg: String) {
        // Koin levels order DEBUG < INFO < WARNING < ERROR, so the default INFO drops DEBUG
        // messages.
        if (this.level <= level) logMessage(level, msg)
    }

    private fun logMessage(level: Level, msg: String) {
        // The tree call is picked by the message's level
        when (level) {
            Level.DEBUG -> Timber.tag("[Koin]").d(msg)
            Level.INFO -> Timber.tag("[Koin]").i(msg)
            Level.ERROR -> Timber.tag("[Koin]").e(msg)
            else -> { }
        }
    }
}
