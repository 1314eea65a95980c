package com.weldaza.fma.theme

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** Colours from the theme. */
object DrawableUtils {
    /** The colour that the theme gives [attr], or white when it gives none. */
    @JvmStatic
    @ColorInt
    fun resolveColorAttribute(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.data else Color.WHITE
    }
}
