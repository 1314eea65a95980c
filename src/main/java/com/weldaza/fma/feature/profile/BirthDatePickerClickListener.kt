/*
 * Reads the birthday text field when the birthday picker is clicked, turns its contents into a UTC
 * midnight timestamp and passes it to the edit-profile fragment's updateBirthday.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import com.weldaza.fma.databinding.EditProfileBinding
import com.weldaza.fma.feature.common.view.hideSoftKeyboard
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

internal class BirthDatePickerClickListener(
    private val fragment: EditProfileFragment,
    private val binding: EditProfileBinding
) : (View) -> Unit {

    override fun invoke(v: View) {
        v.hideSoftKeyboard()

        // An empty or null field passes null and skips parsing; a field parsed as 17 May 1990
        // passes 1990-05-17T00:00Z.
        fragment.updateBirthday(
            // Parse the entered text as a LocalDate, then take midnight UTC of that day.
            binding.birthdayInput.text?.takeIf(CharSequence::isNotEmpty)?.let { text ->
                OffsetDateTime.of(
                    LocalDate.from(fragment.dateFormatter.parse(text)),
                    LocalTime.MIDNIGHT,
                    ZoneOffset.UTC
                )
            }
        )
    }
}
