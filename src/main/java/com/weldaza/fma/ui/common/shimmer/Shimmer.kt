package com.weldaza.fma.ui.common.shimmer

import android.animation.AnimatorSet
import android.view.View
import com.weldaza.fma.ui.common.animation.ShimmerStyle
import com.weldaza.fma.ui.common.animation.configureShimmer

/** The standard loading pulse. */
val DefaultShimmerStyle = ShimmerStyle.STANDARD

/** The same as [configureShimmer]. */
fun AnimatorSet.attach(style: ShimmerStyle, vararg groups: List<View>) = configureShimmer(style, *groups)
