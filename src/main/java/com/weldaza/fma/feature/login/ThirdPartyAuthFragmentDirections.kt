/*
 * Builds the navigation action from the third-party login screen to its error dialog. The action
 * holds the dialog's title and message as integer ids, plus a Bundle of arguments for retrying.
 * Callers can get it only through actionToThirdPartyAuthErrorDialog, since the outer constructor
 * and the action type are private. The navigation controller then reads getActionId and
 * getArguments.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R
import java.io.Serializable

class ThirdPartyAuthFragmentDirections private constructor() {
    private data class ActionThirdPartyAuthFragmentToThirdPartyAuthErrorDialogFragment(
            val dialogTitle: Int,
            val dialogMessage: Int,
            val retryArgs: Bundle
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_thirdPartyAuthFragment_to_thirdPartyAuthErrorDialogFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("dialogTitle", this.dialogTitle)
            result.putInt("dialogMessage", this.dialogMessage)
            // Bundle itself implements Parcelable, so retryArgs is nested with putParcelable, and
            // a receiver reads it back as a Bundle under the key retryArgs.
            if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
                result.putParcelable("retryArgs", this.retryArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                result.putSerializable("retryArgs", this.retryArgs as Serializable)
            } else {
                throw UnsupportedOperationException(Bundle::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun actionToThirdPartyAuthErrorDialog(
            dialogTitle: Int,
            dialogMessage: Int,
            retryArgs: Bundle
        ): NavDirections = ActionThirdPartyAuthFragmentToThirdPartyAuthErrorDialogFragment(dialogTitle, dialogMessage, retryArgs)
    }
}
