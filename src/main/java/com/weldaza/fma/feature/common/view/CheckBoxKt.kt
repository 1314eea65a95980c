/*
 * Changes a checkbox's checked state without firing its listener. doOnCheckChanged installs a
 * listener and returns it, and the other helpers detach that listener around a change and then
 * reattach it.
 */
package com.weldaza.fma.feature.common.view

import android.widget.CheckBox
import android.widget.CompoundButton.OnCheckedChangeListener

inline fun CheckBox.doOnCheckChanged(crossinline block: (isChecked: Boolean) -> Unit): OnCheckedChangeListener {
    val listener = OnCheckedChangeListener { _, isChecked -> block(isChecked) }
    setOnCheckedChangeListener(listener)
    return listener
}

fun CheckBox.whileIgnoringChanges(listener: OnCheckedChangeListener, block: CheckBox.() -> Unit) {
    setOnCheckedChangeListener(null)
    block()
    // Reattaches the given listener even if a different one was set before the call.
    setOnCheckedChangeListener(listener)
}

fun CheckBox.setCheckedWhileIgnoringChanges(listener: OnCheckedChangeListener, isChecked: Boolean) {
    whileIgnoringChanges(listener) {
        setChecked(isChecked)
    }
}
