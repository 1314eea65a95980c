/*
 * Shows a date picker in a Material dialog and passes the chosen day back through the previous
 * back stack entry's SavedStateHandle. The navigation args give the initial, minimum and maximum
 * dates as epoch seconds, plus the key that both sides agree on. The picker's change listener
 * keeps selectedDate current. OK stores it as an Instant at midnight UTC, and Cancel removes any
 * value stored under the key. The caller listens with subscribeToDatePickerResult.
 */
package com.weldaza.fma.feature.profile

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.databinding.FragmentDatePickerBinding
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

internal class DatePickerDialogFragment : DialogFragment() {

    val args by navArgs<DatePickerDialogFragmentArgs>()

    /**
     * Replaced in onCreateDialog before the picker reads it. After that, it is updated on every
     * picker change.
     */
    private var selectedDate: OffsetDateTime = OffsetDateTime.now()

    /**
     * Despite its name, this removes the value under the key and throws it away, so a cancelled
     * dialog leaves no result behind.
     */
    private fun readResult(): Instant? {
        return findNavController().previousBackStackEntry?.savedStateHandle?.remove<Instant>(
            args.selectedDateKey
        )
    }

    /**
     * DatePicker months start at zero. For example, monthValue 3 gives index 2.
     */
    private fun getMonthIndex(time: OffsetDateTime) = time.monthValue - 1

    private fun setupDatePicker(binding: FragmentDatePickerBinding, minDate: Instant, maxDate: Instant) {
        // The seconds args become milliseconds, so 86400 seconds is 86,400,000 ms.
        binding.datePicker.minDate = minDate.toEpochMilli()
        binding.datePicker.maxDate = maxDate.toEpochMilli()

        binding.datePicker.init(
            selectedDate.year,
            getMonthIndex(selectedDate),
            selectedDate.dayOfMonth
        ) { datePicker, year, month, dayOfMonth ->
            selectedDate = toDateTime(year, month, dayOfMonth)
        }
    }

    private fun toDateTime(
        year: Int,
        month: Int,
        dayOfMonth: Int
    ): OffsetDateTime {
        // The picked date is returned at midnight UTC; month is zero-based as given by DatePicker
        return OffsetDateTime.of(
            year,
            month + 1,
            dayOfMonth,
            0,
            0,
            0,
            0,
            ZoneOffset.UTC
        )
    }

    /**
     * If there is no previous entry, nothing is written.
     */
    private fun sendResult() =
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            args.selectedDateKey,
            selectedDate.toInstant()
        )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must run before setupDatePicker, because init reads selectedDate. Reading the
        // instant at UTC makes the shown day the UTC calendar day.
        selectedDate = OffsetDateTime.ofInstant(
            Instant.ofEpochSecond(args.initialDateEpochSeconds),
            ZoneOffset.UTC
        )

        val binding = FragmentDatePickerBinding.inflate(layoutInflater)
        val minDate = Instant.ofEpochSecond(args.minDateEpochSeconds)
        val maxDate = Instant.ofEpochSecond(args.maxDateEpochSeconds)
        setupDatePicker(binding, minDate, maxDate)

        return MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.FitnessBmaTheme))
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ -> sendResult() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> readResult() }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * Finds the entry for datePickerId and checks its SavedStateHandle each time that entry
         * resumes. The value is read but not removed, so it is delivered again on every resume
         * until something else clears it.
         */
        internal fun NavController.subscribeToDatePickerResult(@IdRes datePickerId: Int, key: String, onResult: (Instant) -> Unit) {
            val backStackEntry = getBackStackEntry(datePickerId)
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && backStackEntry.savedStateHandle.contains(key)) {
                    backStackEntry.savedStateHandle.get<Instant>(key)?.let(onResult)
                }
            }
            backStackEntry.lifecycle.addObserver(observer)
        }

    }
}
