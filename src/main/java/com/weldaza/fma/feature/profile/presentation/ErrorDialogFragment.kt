package com.weldaza.fma.feature.profile.presentation

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldaza.mpowerfitnessstudio.R

/**
 * Tells the user that a request failed.
 */
open class ErrorDialogFragment : DialogFragment() {
    protected open val messageRes = R.string.generic_error_message

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sorry)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
