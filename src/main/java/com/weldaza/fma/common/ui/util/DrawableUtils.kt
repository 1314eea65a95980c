package com.weldaza.fma.common.ui.util

import android.content.Context

/**
 * Theme helpers for the app's screens.
 */
object DrawableUtils {
    /** The context an activity is built on; the app's theme needs no wrapping of it. */
    @JvmStatic
    fun wrapContext(base: Context): Context = base
}
