package com.weldaza.fma.pos

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.util.SparseArray
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.joanzapata.iconify.fonts.FontAwesomeIcons
import com.weldaza.fma.exception.AppException
import dialog.IconDialogBuilder
import com.weldaza.mpowerfitnessstudio.R

/**
 * Shows the app's dialogs (errors, prompts, progress) over the given context.
 */
class DialogHelper(private val context: Context) {

    /**
     * The single progress dialog that this helper tracks; null when none is shown.
     */
    private var progress: ProgressDialog? = null

    fun showLoadErrorDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.dialog_load_error_title, R.string.dialog_load_error_message, R.string.close, listener)

    fun showNoGymsDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.dialog_no_gyms_title, R.string.dialog_no_gyms_message, R.string.close, listener)

    /** Asks for push notifications: the listener gets BUTTON_POSITIVE (allow) or BUTTON_NEGATIVE. */
    fun showNotificationPermissionDialog(listener: DialogInterface.OnClickListener) {
        // The builder is not cancellable, so the listener always hears one of the two buttons.
        builder(R.string.dialog_notifications_title, R.string.dialog_notifications_message)
            .setPositiveButton(R.string.allow, listener)
            .setNegativeButton(R.string.not_now, listener)
            .show()
    }

    fun showUpdateAvailableDialog(listener: DialogInterface.OnClickListener) {
        builder(R.string.dialog_update_title, R.string.dialog_update_available_message)
            .setPositiveButton(R.string.update, listener)
            .setNegativeButton(R.string.not_now, listener)
            .show()
    }

    fun showUpdateRequiredDialog(listener: DialogInterface.OnClickListener) =
        show(R.string.dialog_update_title, R.string.dialog_update_required_message, R.string.update, listener)

    /**
     * Shows a message with a "don't show again" choice stored under [preferenceKey]; once chosen, the message is
     * skipped and [listener] runs at once.
     */
    fun showDontShowAgainDialog(titleRes: Int, messageRes: Int, preferenceKey: String, listener: DialogInterface.OnDismissListener) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Already dismissed once: the dialog is skipped, and the listener runs at once with a null
        // dialog.
        if (prefs.getBoolean(preferenceKey, false)) {
            listener.onDismiss(null)
            return
        }
        builder(titleRes, messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .setNeutralButton(R.string.dont_show_again) { _, _ -> prefs.edit().putBoolean(preferenceKey, true).apply() }
            .setOnDismissListener(listener)
            .show()
    }

    fun showInfoDialog(titleRes: Int, messageRes: Int, listener: DialogInterface.OnDismissListener) {
        builder(titleRes, messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(listener)
            .show()
    }

    fun showProgress() {
        // If a progress dialog is already showing, it stays, and its message is not changed.
        if (progress?.isShowing != true) {
            // Indeterminate and not cancellable: only hideProgress closes it.
            progress = ProgressDialog.show(context, null, context.getString(R.string.loading), true, false)
        }
    }

    fun hideProgress() {
        // Does nothing when no progress dialog is shown.
        progress?.dismiss()
        progress = null
    }

    /** Shows progress with the message [messageRes]. */
    fun showProgress(messageRes: Int) {
        // Any shown dialog is replaced, so the new message always appears.
        hideProgress()
        progress = ProgressDialog.show(context, null, context.getString(messageRes), true, false)
    }

    /** Same as [showProgress]. */
    fun showLoading() = showProgress()

    /** Asks to confirm: [listener] hears BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    fun showConfirmationDialog(title: String, message: String, listener: DialogInterface.OnClickListener) {
        // This dialog is cancellable: back or an outside tap closes it without calling the
        // listener.
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener)
            .show()
    }

    fun showSuccessDialog(title: String, message: String, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, listener).show()
    }

    fun showMessageDialog(message: String, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, listener).show()
    }

    fun showErrorDialog(title: String, error: Exception?) {
        // A null error, or one without a message, falls back to the generic text.
        AlertDialog.Builder(context).setTitle(title)
            .setMessage(error?.message ?: context.getString(R.string.generic_error_message))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Same as [hideProgress]. */
    fun dismissProgress() = hideProgress()

    /**
     * Shows [message] with a success icon and a button per label in [items] (keyed by DialogInterface.BUTTON_*), all heard
     * by [listener]; [shareListener], when given, gets the share button in the title.
     */
    fun showActionsDialog(message: String, items: SparseArray<CharSequence>, listener: DialogInterface.OnClickListener,
                          shareListener: IconDialogBuilder.OnShareListener?) {
        // The share listener may be null.
        val builder = IconDialogBuilder(context).setType(IconDialogBuilder.DialogType.SUCCESS_DIALOG).setListener(shareListener)
        builder.setMessage(message)
        // A label that is absent leaves its button out. Keys other than the three buttons are
        // ignored.
        items[DialogInterface.BUTTON_POSITIVE]?.let { builder.setPositiveButton(it, listener) }
        items[DialogInterface.BUTTON_NEGATIVE]?.let { builder.setNegativeButton(it, listener) }
        items[DialogInterface.BUTTON_NEUTRAL]?.let { builder.setNeutralButton(it, listener) }
        builder.show()
    }

    /** Explains why a permission is asked, under [icon] on [colorRes]; [listener] hears the explanation close. */
    fun showPermissionRationale(title: String, message: String, icon: FontAwesomeIcons, @ColorRes colorRes: Int,
                                listener: DialogInterface.OnDismissListener) {
        val builder = IconDialogBuilder(context).setType(IconDialogBuilder.DialogType.CUSTOM_DIALOG).setIcon(icon)
            .setBackgroundColor(ContextCompat.getColor(context, colorRes)).setTitle(title)
        // OK has no click listener, so the listener hears only through the dismissal.
        builder.setMessage(message).setPositiveButton(android.R.string.ok, null).setOnDismissListener(listener).show()
    }

    /**
     * A null error shows the generic message.
     */
    fun showGenericError() = showError(null)

    /** Tells that [error] stopped the job, with its message when it has one. */
    fun showError(error: Exception?) = showErrorDialog(error, null)

    fun showErrorDialog(error: Exception?, listener: DialogInterface.OnClickListener?) {
        // The title is always the generic header, whatever the error.
        AlertDialog.Builder(context).setTitle(R.string.generic_error_message_header)
            .setMessage(error?.message ?: context.getString(R.string.generic_error_message))
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    // appointments
    fun showNetworkError() = showErrorDialog(AppException(context.getString(R.string.generic_error_message)), null)

    /** [showSuccessDialog] with string resources. */
    fun showSuccess(titleRes: Int, messageRes: Int, listener: DialogInterface.OnClickListener?) =
        showSuccessDialog(context.getString(titleRes), context.getString(messageRes), listener)

    /** Shows [error]; [listener] hears its button. */
    fun showErrorWithAction(error: Exception?, listener: DialogInterface.OnClickListener?) = showErrorDialog(error, listener)

    /** Shows a message whose buttons are [options] (keyed by DialogInterface.BUTTON_*), with a share action. */
    fun showOptionsDialog(title: String, message: String, options: SparseArray<CharSequence>, listener: DialogInterface.OnClickListener,
                          shareListener: IconDialogBuilder.OnShareListener?) {
        // Neutral is added before negative here, unlike in showActionsDialog; the keys, not this
        // order, decide each button.
        IconDialogBuilder(context).setType(IconDialogBuilder.DialogType.SUCCESS_DIALOG).setListener(shareListener).setTitle(title)
            .setMessage(message).apply {
                options[DialogInterface.BUTTON_POSITIVE]?.let { setPositiveButton(it, listener) }
                options[DialogInterface.BUTTON_NEUTRAL]?.let { setNeutralButton(it, listener) }
                options[DialogInterface.BUTTON_NEGATIVE]?.let { setNegativeButton(it, listener) }
            }.show()
    }

    /** Explains with [icon] in [colorRes] why something is asked; [listener] hears OK. */
    fun showIconDialog(title: String, message: String, icon: FontAwesomeIcons, colorRes: Int, listener: IconDialogBuilder.OnShareListener) {
        // The OK click is handed to the share listener's onClick with the dialog.
        IconDialogBuilder(context).setIcon(icon).setBackgroundColor(ContextCompat.getColor(context, colorRes))
            .setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok) { dialog, _ -> listener.onClick(dialog) }.show()
    }

    /**
     * Not cancellable: back and outside taps do not close it, so it closes only through a button.
     */
    private fun builder(titleRes: Int, messageRes: Int) =
        AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes).setCancelable(false)

    private fun show(titleRes: Int, messageRes: Int, buttonRes: Int, listener: DialogInterface.OnClickListener) {
        builder(titleRes, messageRes).setPositiveButton(buttonRes, listener).show()
    }

    /** An alert dialog builder that also takes the title as a string resource. */
    class FmaAlertDialogBuilder(context: Context?) : AlertDialog.Builder(context) {
        /**
         * Returns this builder's own type, so calls on it can be chained.
         */
        fun setTitleRes(titleRes: Int): FmaAlertDialogBuilder = apply { setTitle(titleRes) }
    }

    companion object {
        /** The labels of a dialog's buttons, keyed by DialogInterface.BUTTON_*; a null label leaves its button out. */
        @JvmStatic
        fun createButtonLabels(negative: CharSequence?, positive: CharSequence?, neutral: CharSequence?) =
            SparseArray<CharSequence>().apply {
                // Arguments run negative, positive, neutral.
                negative?.let { put(DialogInterface.BUTTON_NEGATIVE, it) }
                positive?.let { put(DialogInterface.BUTTON_POSITIVE, it) }
                neutral?.let { put(DialogInterface.BUTTON_NEUTRAL, it) }
            }

        /** A builder of the app's alert dialogs. */
        @JvmStatic
        fun buildFmaAlertDialog(context: Context?) = FmaAlertDialogBuilder(context)

        /** The labels of a dialog's neutral, positive and negative buttons (null: no such button). */
        @JvmStatic
        fun buttonLabels(neutral: CharSequence?, positive: CharSequence?, negative: CharSequence?) = SparseArray<CharSequence>().apply {
            // Arguments run neutral, positive, negative, unlike createButtonLabels; callers must
            // pass them in that order.
            positive?.let { put(DialogInterface.BUTTON_POSITIVE, it) }
            neutral?.let { put(DialogInterface.BUTTON_NEUTRAL, it) }
            negative?.let { put(DialogInterface.BUTTON_NEGATIVE, it) }
        }

        /** The dialog fragment that [activity] shows (by [showDialog]), if any. */
        @JvmStatic
        fun findDialog(activity: FragmentActivity): DialogFragment? =
            activity.supportFragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment

        /** Shows [dialog] over [activity]. */
        @JvmStatic
        fun showDialog(activity: FragmentActivity, dialog: DialogFragment) = dialog.show(activity.supportFragmentManager, DIALOG_TAG)

        /**
         * The same tag is used by showDialog and findDialog.
         */
        private const val DIALOG_TAG = "DialogHelper.DIALOG"

        @JvmStatic
        fun showAccountAlreadyExistsDialog(context: Context, listener: DialogInterface.OnClickListener) {
            // Not cancellable; the listener hears OK.
            DialogHelper(context).show(
                R.string.dialog_account_already_exists_title, R.string.dialog_account_already_exists_message,
                android.R.string.ok, listener
            )
        }
    }
}
