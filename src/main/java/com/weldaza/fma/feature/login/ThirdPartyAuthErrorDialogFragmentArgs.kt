/*
 * Reads the error dialog's arguments from a navigation Bundle: two string resource ids for the
 * title and message, and a nested Bundle under "retryArgs". Every key is required. fromBundle
 * checks them in title, message, retry order and throws IllegalArgumentException at the first one
 * missing. A retryArgs key that holds null is also rejected, so a built object always has all
 * three values.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.navigation.NavArgs
import java.io.Serializable

data class ThirdPartyAuthErrorDialogFragmentArgs(
    @StringRes
    val dialogTitle: Int,
    @StringRes
    val dialogMessage: Int,
    val retryArgs: Bundle
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdPartyAuthErrorDialogFragmentArgs {
            bundle.setClassLoader(ThirdPartyAuthErrorDialogFragmentArgs::class.java.classLoader)
            val __dialogTitle : Int
            // containsKey is checked before getInt because getInt returns 0 for an absent key, and
            // that 0 would otherwise pass as a resource id.
            if (bundle.containsKey("dialogTitle")) {
                __dialogTitle = bundle.getInt("dialogTitle")
            } else {
                throw IllegalArgumentException("Required argument \"dialogTitle\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __dialogMessage : Int
            if (bundle.containsKey("dialogMessage")) {
                __dialogMessage = bundle.getInt("dialogMessage")
            } else {
                throw IllegalArgumentException("Required argument \"dialogMessage\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __retryArgs : Bundle?
            if (bundle.containsKey("retryArgs")) {
                // Bundle is itself Parcelable, so this condition always holds and the
                // UnsupportedOperationException branch is never reached for this argument.
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                        Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    __retryArgs = bundle.get("retryArgs") as Bundle?
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key present with a null value is rejected here rather than producing a dialog
                // without retry data.
                if (__retryArgs == null) {
                    throw IllegalArgumentException("Argument \"retryArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"retryArgs\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return ThirdPartyAuthErrorDialogFragmentArgs(__dialogTitle, __dialogMessage, __retryArgs)
        }
    }
}
