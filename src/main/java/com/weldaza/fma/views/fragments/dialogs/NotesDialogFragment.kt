/*
 * Edits notes in a single text field. newInstance puts the title resource in the arguments and the
 * starting notes and listener in fields. onCreateDialog builds an AlertDialog whose OK button
 * passes the field's text to the listener. Cancel closes the dialog without telling the listener.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Edits the notes sent with an appointment request; [Listener] hears the text on OK. */
class NotesDialogFragment : DialogFragment() {
    /** Hears the edited notes. */
    fun interface Listener {
        fun onNotesChanged(text: String)
    }

    /**
     * These are held in fields rather than the arguments bundle, so unlike the title they are not
     * restored when the system recreates the fragment.
     */
    private var listener: Listener? = null
    private var notes: String? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setNotes(notes: String?) {
        this.notes = notes
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { setText(notes) }
        // getInt gives 0 if the title argument was never set, so the dialog is meant to be created
        // through newInstance.
        return AlertDialog.Builder(requireContext()).setTitle(requireArguments().getInt(ARG_TITLE)).setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onNotesChanged(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_TITLE = "NotesDialogFragment.ARG_TITLE"

        @JvmStatic
        fun newInstance(titleRes: Int, notes: String?, listener: Listener) = NotesDialogFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TITLE, titleRes) }
            setNotes(notes)
            setListener(listener)
        }
    }
}
