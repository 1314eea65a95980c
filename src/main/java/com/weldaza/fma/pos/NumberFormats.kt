package com.weldaza.fma.pos

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Number formats for prices. */
object NumberFormats {
    /** Prices in the currency of [studioLocale], written as the studio's region writes them or, if not [useRegionCurrency], as the phone does. */
    @JvmStatic
    fun getCurrencyFormat(studioLocale: Locale, useRegionCurrency: Boolean): NumberFormat =
        NumberFormat.getCurrencyInstance(if (useRegionCurrency) studioLocale else Locale.getDefault()).apply {
            currency = Currency.getInstance(studioLocale)
        }
}
