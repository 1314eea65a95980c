package com.weldaza.fma.pos

import android.content.res.ColorStateList
import android.graphics.Color

/** Colour arithmetic for the booking screens. */
object ColorUtils {
    /** [color] with its alpha set to [alpha] (0 to 1). */
    @JvmStatic
    fun applyAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** Black or white, whichever reads better on [color]. */
    @JvmStatic
    fun getContrastColor(color: Int): Int =
        if (androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE

    /** A text colour list of the one colour [color]. */
    @JvmStatic
    fun toTextColor(color: Int): ColorStateList = ColorStateList.valueOf(color)
}
