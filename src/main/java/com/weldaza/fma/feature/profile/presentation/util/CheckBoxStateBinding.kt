/*
 * Binds a check box form state typed on liability release status with a boolean value. Visibility,
 * enabled state and error go to the layout, and the checked value goes to the box.
 */
package com.weldaza.fma.feature.profile.presentation.util

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.weldaza.fma.feature.common.view.setCheckedWhileIgnoringChanges
import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import com.weldaza.fma.feature.profile.presentation.CheckBoxStateFormState
import com.google.android.material.textfield.TextInputLayout

fun bindCheckBoxState(
    state: CheckBoxStateFormState<LiabilityReleaseStatus, Boolean>,
    layout: TextInputLayout,
    input: CheckBox,
    listener: CompoundButton.OnCheckedChangeListener
) {
    // GONE rather than INVISIBLE, so a hidden field takes no space in the form.
    layout.visibility = if (state.isVisible) View.VISIBLE else View.GONE
    layout.isEnabled = state.isEnabled
    layout.error = state.error
    // The listener is passed along with the checked value, so the helper handles it while the
    // state is written.
    input.setCheckedWhileIgnoringChanges(listener, state.checked)
}
