/*
 * Shows an alert whose message carries the email from its arguments; only the OK button runs the
 * action set through onConfirm, so closing the dialog any other way runs nothing.
 */
package com.weldaza.fma.feature.authentication

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.weldaza.mpowerfitnessstudio.R

/** Tells that the account is ready and that a confirmation went to its email; OK goes on. */
class EmailConfirmationDialog : DialogFragment() {
    /**
     * Not saved with the fragment; after recreation it stays the no-op default unless onConfirm is
     * called again.
     */
    private var confirm: () -> Unit = {}

    fun onConfirm(action: () -> Unit) {
        confirm = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.email_confirmation_title)
        .setMessage(getString(R.string.email_confirmation_message, requireArguments().getString(EMAIL)))
        .setPositiveButton(android.R.string.ok) { _, _ -> confirm() }
        .create()

    companion object {
        private const val EMAIL = "email"

        fun create(email: String) = EmailConfirmationDialog().apply { arguments = bundleOf(EMAIL to email) }
    }
}
