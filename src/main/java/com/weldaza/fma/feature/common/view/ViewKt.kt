/*
 * Helpers for crossfading two views, hiding the soft keyboard, and click and focus listeners.
 * Debounced clicks share the one-second window of every other DebouncingOnClickListener.
 */
package com.weldaza.fma.feature.common.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/**
 * Returns an unstarted set that fades this view out and inTarget in together over the system long
 * animation time; the caller must start it.
 */
fun View.createCrossfadeAnimator(inTarget: View) = AnimatorSet().apply {
    val animator = ObjectAnimator.ofFloat(inTarget, View.ALPHA, 0f, 1f).apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // These resolve to the outgoing view: it is removed from layout and its alpha is
                // restored, so it shows fully if made visible again.
                visibility = View.GONE
                alpha = 1f
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {
                inTarget.visibility = View.VISIBLE
            }

        })
    }
    playTogether(
        ObjectAnimator.ofFloat(this@createCrossfadeAnimator, View.ALPHA, 1f, 0f),
        animator
    )
    duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
}

fun View.hideSoftKeyboard() {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

inline fun View.onDebounceClickDo(crossinline action: (View) -> Unit) {
    setOnClickListener(object : DebouncingOnClickListener() {
        override fun onDebouncedClick(v: View) {
            action(v)
        }
    })
}

inline fun View.onGainFocusDo(crossinline action: (View) -> Unit) = setOnFocusChangeListener { v, hasFocus ->
    if (hasFocus) {
        action(v)
    }
}
