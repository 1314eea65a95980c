/*
 * Shows a NumberPicker over a list of time strings and reports the choice. newInstance puts the
 * title in the arguments and the options, the preselected value and the listener in fields.
 * onCreateDialog maps the options to picker indices 0 to size-1. On OK it passes the picker, the
 * chosen string and its index to the listener.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Picks one of the offered start times; [Listener] hears the choice on OK. */
class TimePickerDialogFragment : DialogFragment() {
    /** Hears the chosen time, as text and as its index among the options. */
    interface Listener {
        fun onTimeSelected(picker: NumberPicker, selection: String, selectionIndex: Int)
    }

    private var listener: Listener? = null
    private var options: List<String> = emptyList()
    private var selection: String? = null

    fun setSelection(selection: String?) {
        this.selection = selection
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = NumberPicker(requireContext()).apply {
            minValue = 0
            // With no options the range is 0..0 and one blank label fills it, because
            // displayedValues needs one entry per selectable value.
            maxValue = maxOf(options.size - 1, 0)
            displayedValues = options.ifEmpty { listOf("") }.toTypedArray()
            // indexOf gives -1 for a null or unknown selection, so the picker starts on the first
            // option. For example, options ["9:00","9:30"] with selection "9:30" start at index 1.
            value = maxOf(options.indexOf(selection), 0)
            // The wheel stops at both ends instead of wrapping from the last option back to the
            // first.
            wrapSelectorWheel = false
        }
        return AlertDialog.Builder(requireContext()).setTitle(requireArguments().getInt(ARG_TITLE)).setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (options.isNotEmpty()) listener?.onTimeSelected(picker, options[picker.value], picker.value)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_TITLE = "TimePickerDialogFragment.ARG_TITLE"

        @JvmStatic
        fun newInstance(titleRes: Int, options: List<String>, selection: String?, listener: Listener) = TimePickerDialogFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TITLE, titleRes) }
            this.options = options
            this.selection = selection
            this.listener = listener
        }
    }
}
