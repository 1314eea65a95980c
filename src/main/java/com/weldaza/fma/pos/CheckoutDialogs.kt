package com.weldaza.fma.pos

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weldaza.mpowerfitnessstudio.R

/** The dialogs that end a checkout. */
object CheckoutDialogs {

    /** The "purchase complete" dialog, replacing one that [fragmentManager] shows under [tag]; [listener] hears it close. */
    @JvmStatic
    fun successDialog(fragmentManager: FragmentManager, tag: String, listener: DialogInterface.OnDismissListener?): DialogFragment {
        (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
        return SuccessDialog().apply { dismissListener = listener }
    }

    /** Says that the purchase is complete. */
    class SuccessDialog : DialogFragment() {
        var dismissListener: DialogInterface.OnDismissListener? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.purchase_complete)
            .setPositiveButton(android.R.string.ok, null)
            .create()

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            dismissListener?.onDismiss(dialog)
        }
    }
}
