package com.weldaza.fma.display

import android.util.DisplayMetrics
import kotlin.math.roundToInt

/**
 * Converts [dp] to pixels for its density.
 */
fun DisplayMetrics.convertToPx(dp: Int): Int {
    // Rounds to nearest, so 3 dp at density 2.625 gives 8 px.
    return (dp * density).roundToInt()
}
