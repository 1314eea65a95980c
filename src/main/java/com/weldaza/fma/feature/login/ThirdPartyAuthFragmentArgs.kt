/*
 * Carries a provider and a title to a third-party login screen by packing them into a Bundle and
 * rebuilding them from one. toBundle writes each value under a fixed key and fromBundle reads the
 * same keys back, so the key strings in both methods must match. fromBundle rejects a bundle in
 * which either key is absent or holds null, so a caller can rely on both properties being set.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

data class ThirdPartyAuthFragmentArgs(
        val openIdProvider: OpenIdProvider,
        val title: String
) : NavArgs {
 @Suppress("CAST_NEVER_SUCCEEDS")
 fun toBundle(): Bundle {
 val result = Bundle()
 // The branch is chosen at runtime by whether OpenIdProvider implements Parcelable or
 // Serializable, and Parcelable wins when it implements both. fromBundle accepts either form
 // because Bundle.get returns whatever object was stored.
 if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
 result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
 } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
 result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
 } else {
 throw UnsupportedOperationException(OpenIdProvider::class.java.name +
 " must implement Parcelable or Serializable or must be an Enum.")
 }
 result.putString("title", this.title)
 return result
 }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdPartyAuthFragmentArgs {
            // Setting the class loader lets the bundle unparcel OpenIdProvider with the app's own
            // classes. Without it, a parcelled value might not load.
            bundle.classLoader = ThirdPartyAuthFragmentArgs::class.java.classLoader
            val __openIdProvider : OpenIdProvider?
            if (bundle.containsKey("openIdProvider")) {
                if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java) ||
                        Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
                    __openIdProvider = bundle.get("openIdProvider") as OpenIdProvider?
                } else {
                    throw UnsupportedOperationException(OpenIdProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a null value give different messages. Both end the read with
                // IllegalArgumentException before the title is checked.
                if (__openIdProvider == null) {
                    throw IllegalArgumentException("Argument \"openIdProvider\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"openIdProvider\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return ThirdPartyAuthFragmentArgs(__openIdProvider, __title)
        }
    }
}
