/*
 * Builds the action from the third-party auth error dialog to the third-party auth screen,
 * carrying an OpenIdProvider and a title. The private action class is reachable only through
 * actionToThirdPartyAuth. Its getArguments packs both values into a fresh Bundle each time it is
 * called.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

@Suppress("RemoveFinalUpperBound")
class ThirdPartyAuthErrorDialogFragmentDirections private constructor() {
    private data class ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(
        val openIdProvider: OpenIdProvider,
        val title: String
    ) : NavDirections {
        override fun getActionId(): Int =
                R.id.action_thirdPartyAuthErrorDialogFragment_to_thirdPartyAuthFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The provider is stored as Parcelable if its type implements Parcelable, otherwise as
            // Serializable. If OpenIdProvider implements neither, every getArguments call throws,
            // while creating the action does not.
            if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
                result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
                result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
            } else {
                throw UnsupportedOperationException(OpenIdProvider::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // title is non-null, so the "title" key always holds a string.
            result.putString("title", this.title)
            return result
        }
    }

    companion object {
        /**
         * Neither argument has a default, unlike userEmail in actionToLoginFragment, so both must
         * be supplied by the caller.
         */
        fun actionToThirdPartyAuth(openIdProvider: OpenIdProvider, title: String): NavDirections =
                ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(openIdProvider, title)
    }
}
