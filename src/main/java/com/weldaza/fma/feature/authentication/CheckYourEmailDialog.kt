/*
 * An alert dialog whose message fills in the email from its arguments and whose positive button
 * runs the listener the caller set.
 */
package com.weldaza.fma.feature.authentication

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.weldaza.mpowerfitnessstudio.R

/** Asks the new user to confirm the account from the email just sent; Continue goes on. */
class CheckYourEmailDialog : DialogFragment() {
    /**
     * Kept only in memory: a dialog recreated by the system runs this empty default until the
     * listener is set again.
     */
    private var onContinue: () -> Unit = {}

    fun setOnContinueListener(listener: () -> Unit) {
        onContinue = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.check_your_email_title)
        .setMessage(getString(R.string.check_your_email_message, requireArguments().getString(EMAIL)))
        .setPositiveButton(R.string.check_your_email_continue) { _, _ -> onContinue() }
        .create()

    companion object {
        private const val EMAIL = "email"

        // The email travels in arguments, so it survives recreation.
        fun newInstance(email: String) = CheckYourEmailDialog().apply { arguments = bundleOf(EMAIL to email) }
    }
}
