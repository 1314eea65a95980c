/*
 * Builds an alert from InfoDialogFragmentArgs; the positive button pops the dialog off the
 * navigation stack and posts a fragment result, while the negative one only closes it.
 */
package com.weldaza.fma.feature.book

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

/** The booking screens' info dialog: a message whose go-ahead button answers the caller's result key with action 3. */
class BrandedInfoDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = InfoDialogFragmentArgs.fromBundle(requireArguments())
        return AlertDialog.Builder(requireContext()).setTitle(args.titleString).setMessage(args.messageString)
            .setPositiveButton(args.positiveButtonLabel) { _, _ ->
                val results = parentFragmentManager
                findNavController().popBackStack()
                // No result is posted when the args carry no listener key.
                args.resultListenerKey?.let { results.setFragmentResult(it, bundleOf("book.info.dialog.result.action" to 3)) }
            }
            .setNegativeButton(args.negativeButtonLabel, null)
            .create()
    }
}
