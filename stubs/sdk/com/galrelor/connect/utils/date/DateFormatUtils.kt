// Stands in for the maker's connect SDK (not served by any registry): the back-end's date format.
package com.galrelor.connect.utils.date

import java.text.SimpleDateFormat
import java.util.Locale

/** The back-end's dates, yyyy-MM-dd. */
object DateFormatUtils {
    @JvmField
    val ISO_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
