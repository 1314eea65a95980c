package com.weldaza.fma.feature.common.view

import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * A fluent wrapper for [ConstraintSet.clone].
 */
fun ConstraintSet.cloneFrom(layout: ConstraintLayout): ConstraintSet {
    clone(layout)
    return this
}

/**
 * Sets the visibility of the [view] to [ConstraintSet.VISIBLE] if [visible] otherwise
 * [ConstraintSet.GONE]. Does nothing if the [view] does not have an id assigned to it.
 */
fun ConstraintSet.setVisible(view: View, visible: Boolean) {
    // Views without an id are skipped silently, since constraints are keyed by id.
    val id = view.id
    if (id != View.NO_ID) {
        setVisibility(id, if (visible) ConstraintSet.VISIBLE else ConstraintSet.GONE)
    }
}

/**
 * Provides a [ConstraintSet] instance in [block] to update the constraints of the [ConstraintLayout].
 */
fun ConstraintLayout.updateConstraints(block: ConstraintSet.() -> Unit) {
    // Starts from the layout's current constraints, so block only needs to change what differs.
    ConstraintSet().cloneFrom(this).apply {
        block()
        applyTo(this@updateConstraints)
    }
}

/**
 * A synonym of [updateConstraints] that also animates the constraint changes.
 */
inline fun ConstraintLayout.updateConstraintsAnimated(noinline block: ConstraintSet.() -> Unit) {
    // Must run before the changes so the transition records the starting layout.
    TransitionManager.beginDelayedTransition(this)
    updateConstraints(block)
}
