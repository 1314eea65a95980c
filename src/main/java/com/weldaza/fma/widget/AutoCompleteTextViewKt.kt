package com.weldaza.fma.widget

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

/**
 * Sets up an item-click action
 */
fun AutoCompleteTextView.onItemClickDo(action: AutoCompleteTextView.(Int) -> Unit) {
    onItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            action(position)
        }
    }
}

/**
 * Performs validation and posts the given [afterFixApplied] if text validation corrected the input.
 */
fun AutoCompleteTextView.performValidation(afterFixApplied: () -> Unit) {
    val beforeValidationText = text?.toString()
    performValidation()
    val afterValidationText = text?.toString()
    // Only changed text counts as a fix; the callback is posted, so it runs after the current
    // message.
    if (beforeValidationText != afterValidationText) {
        post(ValidationRunnable(afterFixApplied))
    }
}

/**
 * Schedules validation of text in the widget when it is not focused, using [performValidation].
 * Runs the [afterFixApplied] when input fix is applied.
 */
fun AutoCompleteTextView.postPerformValidation(afterFixApplied: () -> Unit = {}) {
    post(object : Runnable {
        override fun run() {
            // Focused fields are left alone; validation runs only once focus has moved away.
            if (!isFocused) {
                performValidation(afterFixApplied)
            }
        }
    })
}
