package com.weldaza.fma.pos

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import com.weldaza.mpowerfitnessstudio.R

/**
 * The app's icons, drawn in the colours of the given (themed) context.
 */
object IconHelper {
    /** The star icon of the studio pickers, [sizeRes] wide and high. */
    @JvmStatic
    fun starIcon(context: Context, @DimenRes sizeRes: Int): Drawable? {
        val size = context.resources.getDimensionPixelSize(sizeRes)
        return context.getDrawable(R.drawable.ic_star)?.mutate()?.apply { setBounds(0, 0, size, size) }
    }
}
