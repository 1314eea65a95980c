package com.weldaza.fma.feature.common.view

import android.text.TextWatcher
import android.widget.EditText

fun EditText.whileIgnoringChanges(textWatcher: TextWatcher, block: EditText.() -> Unit) {
    // Only apply the change when the view is not the current input method target
    if (!isInputMethodTarget) {
        removeTextChangedListener(textWatcher)
        block()
        addTextChangedListener(textWatcher)
    }
}

fun EditText.setTextIgnoringChanges(textWatcher: TextWatcher, text: String) {
    whileIgnoringChanges(textWatcher) {
        setText(text)
    }
}
