// Stand-in for the maker's connect SDK (not served by any registry): dates as the back-end writes them.
package com.galrelor.connect.utils.time.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateConverter {
    /** [date] as "yyyy-MM-dd'T'HH:mm:ss". */
    @JvmStatic
    fun convert(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)
}
