// Stands in for the maker's connect SDK (not served by any registry): date formats by pattern.
package com.galrelor.connect.utils.date

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats by pattern. */
object DateFormatter {
    fun getInstance(pattern: String) = SimpleDateFormat(pattern, Locale.US)
}
