/*
 * Shows a third-party sign-in error with a title and message taken from its navigation arguments.
 * "Try again" decodes the original sign-in arguments from retryArgs and navigates back into
 * third-party auth with the same provider and title. "Cancel" unwinds the back stack past the
 * sign-in screen.
 */
package com.weldaza.fma.feature.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Dialog for displaying a consumer friendly message that describes the error that occurred and gives the user an
 * option to try again or to close the dialog.
 */
internal class ThirdPartyAuthErrorDialogFragment : DialogFragment() {
    val navArgs by navArgs<ThirdPartyAuthErrorDialogFragmentArgs>()

    /**
     * inclusive = true also removes thirdPartyAuthFragment, so the user lands on whatever screen
     * was beneath it.
     */
    private fun popBackToThirdPartyAuth() = findNavController().popBackStack(R.id.thirdPartyAuthFragment, true)

    /**
     * fromBundle expects retryArgs to hold the provider and title that third-party auth was opened
     * with.
     */
    private fun navigateRetry() = ThirdPartyAuthFragmentArgs.fromBundle(navArgs.retryArgs).let {
        findNavController().navigate(ThirdPartyAuthErrorDialogFragmentDirections.actionToThirdPartyAuth(it.openIdProvider, it.title))
    }

    /**
     * Wraps the context in the app theme so the Material dialog is styled consistently, whatever
     * the calling context's theme is.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme))
        .setMessage(navArgs.dialogMessage)
        .setTitle(navArgs.dialogTitle)
        .setPositiveButton(R.string.try_again) { _, _ ->
            navigateRetry()
        }
        .setNegativeButton(R.string.cancel_button) { _, _ ->
            popBackToThirdPartyAuth()
        }
        .create()
}
