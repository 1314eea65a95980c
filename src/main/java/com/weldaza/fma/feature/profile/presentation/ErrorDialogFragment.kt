package com.weldaza.fma.feature.profile.presentation

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldaza.mpowerfitnessstudio.R

/**
 * Tells the user that a request failed; [listener] hears the OK button (and Retry, where the dialog offers it).
 */
open class ErrorDialogFragment(private val listener: DialogInterface.OnClickListener? = null) : DialogFragment() {
    protected open val messageRes = R.string.generic_error_message

    /** Whether the dialog also offers Retry (with a listener only). */
    protected open val offersRetry = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sorry)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, listener)
            .apply { if (offersRetry && listener != null) setNegativeButton(R.string.retry, listener) }
            .create()
}
