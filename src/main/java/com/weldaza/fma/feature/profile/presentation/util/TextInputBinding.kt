/*
 * Binds a text field state onto its input layout and edit text.
 */
package com.weldaza.fma.feature.profile.presentation.util

import android.text.TextWatcher
import android.view.View
import com.weldaza.fma.feature.common.view.setTextIgnoringChanges
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

fun bindTextInput(
    state: FieldState,
    layout: TextInputLayout,
    input: TextInputEditText,
    textWatcher: TextWatcher
) {
    layout.visibility = if (state.isVisible) View.VISIBLE else View.GONE
    layout.isEnabled = state.isEnabled
    layout.error = state.error
    // The text is written through the helper that takes the watcher, not through a plain setText
    // call.
    input.setTextIgnoringChanges(textWatcher, state.text)
}
