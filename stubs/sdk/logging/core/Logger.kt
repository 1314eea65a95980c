// Stands in for the maker's logging library (not served by any registry): hands on to Timber.
package logging.core

import timber.log.Timber

/** The app's logger. */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun error(t: Throwable?, message: String) = Timber.e(t, message)
}
