package com.weldaza.fma.ui.common.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** How a loading placeholder pulses: its lowest alpha, one pulse's length, and the delay from one group to the next. */
enum class ShimmerStyle(val minAlpha: Float, val durationMs: Long, val groupDelayMs: Long) {
    STANDARD(0.3f, 800, 150)
}

/** Makes this set pulse the placeholder views, each group a little after the one before; start and cancel it as usual. */
fun AnimatorSet.configureShimmer(style: ShimmerStyle, vararg groups: List<View>) {
    playTogether(groups.flatMapIndexed { index, views ->
        views.map { view ->
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f, style.minAlpha).apply {
                duration = style.durationMs
                startDelay = index * style.groupDelayMs
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
        }
    })
}
