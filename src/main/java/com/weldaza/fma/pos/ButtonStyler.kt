package com.weldaza.fma.pos

import android.content.res.ColorStateList
import android.widget.Button

/** Colours the action buttons of the booking screens. */
object ButtonStyler {
    /** Tints [button]'s background with [color]. */
    @JvmStatic
    fun applyColor(button: Button, color: Int) {
        button.backgroundTintList = ColorStateList.valueOf(color)
    }
}
