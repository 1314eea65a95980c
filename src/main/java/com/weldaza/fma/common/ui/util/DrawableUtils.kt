package com.weldaza.fma.common.ui.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Theme helpers for the app's screens.
 */
object DrawableUtils {
    /** The colour that the theme attribute [attr] has in [context]'s theme. */
    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attr: Int): Int =
        TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data

    /** The context an activity is built on; the app's theme needs no wrapping of it. */
    @JvmStatic
    fun wrapContext(base: Context): Context = base
}
