// Stand-in for the maker's connect utilities (not served by any registry): card checks.
package com.galrelor.connect.utils

import java.time.YearMonth

/** Card checks. */
object CreditCardUtils {
    /** Whether a card whose last valid month is [month]/[year] has expired (it is valid through that month). */
    @JvmStatic
    fun isExpired(month: String, year: String): Boolean = YearMonth.of(year.toInt(), month.toInt()).isBefore(YearMonth.now())
}
