package com.weldaza.fma.core.ui.tint

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.graphics.drawable.DrawableCompat

/** Tints each drawable with the colour that the theme gives the attribute [colorAttr]; nothing when the theme has none. */
fun Array<Drawable?>.applyTint(context: Context, @AttrRes colorAttr: Int) {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(colorAttr, value, true)) return
    filterNotNull().forEach { DrawableCompat.setTint(it, value.data) }
}
