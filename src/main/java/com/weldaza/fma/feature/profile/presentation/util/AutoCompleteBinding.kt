/*
 * Pushes an auto-complete form state into its layout, dropdown adapter and text view.
 */
package com.weldaza.fma.feature.profile.presentation.util

import android.view.View
import android.widget.AutoCompleteTextView
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFormState
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.google.android.material.textfield.TextInputLayout

fun <T : Any> bindAutoComplete(
    state: AutoCompleteFormState<T>,
    layout: TextInputLayout,
    input: AutoCompleteTextView,
    adapter: AutoCompleteAdapter<T>
) {
    // GONE rather than INVISIBLE, so a hidden field takes no space.
    layout.visibility = if (state.isVisible) View.VISIBLE else View.GONE
    layout.error = state.error
    layout.helperText = state.helperText
    layout.isEnabled = state.isEnabled

    adapter.updateItems(state.options)
    // Text is written only when it differs, so binding the same state again leaves the input
    // untouched, and false stops the change from filtering the dropdown.
    if (input.text.toString() != state.text) input.setText(state.text, false)
}
