// Stand-in for the maker's logging library (not served by any registry): hands on to Timber.
package log.util

import timber.log.Timber

object Logger {
    @JvmStatic
    fun log(format: String, vararg args: Any?) = Timber.d(format, *args)
}
