/*
 * Gathers date and time formatting: fixed US-locale patterns for machine-readable strings, and
 * locale-aware short formats for display. Each call builds a new formatter, so no formatter is
 * shared.
 */
package com.weldaza.fma.pos

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormats {

    // Locales whose short time format is taken from another locale with a 24h clock.
    private val localeFallbacks = mapOf(
        Locale.CANADA_FRENCH to Locale.FRENCH,
        Locale.CHINA to Locale.UK,
        Locale.CHINESE to Locale.UK,
        Locale.SIMPLIFIED_CHINESE to Locale.UK,
        Locale.KOREA to Locale.UK,
        Locale.KOREAN to Locale.UK
    )

    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    fun formatIsoDateTime(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)

    @JvmStatic
    fun dayNameForOffset(dayOffset: Int): String {
        val baseDay = Calendar.getInstance().apply {
            set(2011, 7, 6, 0, 0, 0)
            add(Calendar.DATE, dayOffset)
        }
        return String.format("%ta", baseDay)
    }

    @JvmStatic
    fun getTimeFormat(): DateFormat {
        // A fallback is used only on an exact Locale match; a default such as zh_TW keeps its own
        // format.
        val locale = localeFallbacks[Locale.getDefault()]
        return if (locale != null) {
            DateFormat.getTimeInstance(DateFormat.SHORT, locale)
        } else {
            DateFormat.getTimeInstance(DateFormat.SHORT)
        }
    }

    @JvmStatic
    fun formatTime(date: Date): String = SimpleDateFormat("HH:mm:ss", Locale.US).format(date)

    @JvmStatic
    fun createShortDateTimeFormatter(locale: Locale): DateTimeFormatter {
        val fmt = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
            FormatStyle.SHORT, null, IsoChronology.INSTANCE, locale)
                .replace("\\byy\\b".toRegex(), "yyyy")
        return DateTimeFormatter.ofPattern(fmt, locale)
    }
}
