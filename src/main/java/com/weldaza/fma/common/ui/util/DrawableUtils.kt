package com.weldaza.fma.common.ui.util

import android.content.Context
import android.util.TypedValue

/**
 * Theme helpers for the app's screens.
 */
object DrawableUtils {
    /** The context an activity is built on; the app's theme needs no wrapping of it. */
    @JvmStatic
    fun wrapContext(base: Context): Context = base

    /** The colour that the context's theme gives [attr] (0 when the theme has none). */
    @JvmStatic
    fun resolveColorAttribute(context: Context, attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.data else 0
    }
}
