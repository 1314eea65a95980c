// Stand-in for the maker's connect SDK (not served by any registry): reads the back-end's dates.
package com.galrelor.connect.utils.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateParser {
    /** Reads "yyyy-MM-dd'T'HH:mm:ss"; throws [ParseException] on other text. */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseDate(date: String): Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date)!!
}
