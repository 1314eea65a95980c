package com.weldaza.fma.pos

/**
 * String checks shared by the app's screens.
 */
object StringUtils {
    /** True for null and for the empty string. */
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    /** The number that [value] writes, or 0 when it is none. */
    @JvmStatic
    fun parseInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    /** Same as [isEmpty]. */
    @JvmStatic
    fun isNullOrEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    /** [parts] joined by [separator]. */
    @JvmStatic
    fun join(parts: Array<String>, separator: String): String = parts.joinToString(separator)
}
