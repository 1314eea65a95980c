package com.weldaza.fma.pos

/**
 * String checks shared by the app's screens.
 */
object StringUtils {
    /** True for null and for the empty string. */
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()
}
