// Stand-in for the maker's connect utilities (not served by any registry): date formatters.
package com.galrelor.connect.utils.time

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Date formatters by pattern and locale. */
object DateFormatCache {
    @JvmStatic
    fun getFormatter(pattern: String, locale: Locale): DateFormat = SimpleDateFormat(pattern, locale)
}

/** Date formatters by style. */
object FastDateFormat {
    @JvmStatic
    fun getDateInstance(style: Int): DateFormat = DateFormat.getDateInstance(style)

    @JvmStatic
    fun getInstance(pattern: String, locale: Locale): DateFormat = SimpleDateFormat(pattern, locale)
}
