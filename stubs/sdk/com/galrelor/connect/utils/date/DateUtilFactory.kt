// Stands in for the maker's connect SDK (not served by any registry): date formats of the device's locale.
package com.galrelor.connect.utils.date

import java.text.DateFormat

/** Date formats by java.text.DateFormat style (3 = SHORT). */
object DateUtilFactory {
    @JvmStatic
    fun forStyle(style: Int): DateFormat = DateFormat.getDateInstance(style)
}
