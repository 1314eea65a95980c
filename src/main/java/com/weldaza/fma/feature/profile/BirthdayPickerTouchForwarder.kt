/*
 * Passes each view it is invoked with straight to the same birthday picker listener.
 */
package com.weldaza.fma.feature.profile

import android.view.View

internal class BirthdayPickerTouchForwarder(
    private val launchBirthdayPicker: BirthDatePickerClickListener
) : (View) -> Unit {
    override fun invoke(v: View) {
        launchBirthdayPicker(v)
    }
}
