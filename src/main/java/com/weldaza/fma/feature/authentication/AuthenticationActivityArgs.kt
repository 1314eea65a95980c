/*
 * Carries the single required launchMode argument for the authentication activity as a set of
 * navigation arguments. It turns the argument into a Bundle under the key "launchMode" and reads
 * it back from one. toBundle and fromBundle use the same key and the same
 * Parcelable-or-Serializable check, so a value written by one is read by the other. Equality and
 * hashing depend only on launchMode.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class AuthenticationActivityArgs(
  val launchMode: AuthenticationActivity.StartMode
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable check runs first, so a type that is both is stored as Parcelable, and any
    // other type makes the call throw.
    if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
      result.putParcelable("launchMode", this.launchMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
      result.putSerializable("launchMode", this.launchMode as Serializable)
    } else {
      throw UnsupportedOperationException(AuthenticationActivity.StartMode::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthenticationActivityArgs) return false

    if (launchMode != other.launchMode) return false

    return true
  }

  override fun hashCode(): Int {
    return launchMode.hashCode()
  }

  override fun toString(): String {
    return "AuthenticationActivityArgs(launchMode=$launchMode)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AuthenticationActivityArgs {
      // Setting the class loader before reading lets the bundle rebuild StartMode values that were
      // stored as Parcelable or Serializable.
      bundle.classLoader = AuthenticationActivityArgs::class.java.classLoader
      val __launchMode : AuthenticationActivity.StartMode?
      if (bundle.containsKey("launchMode")) {
        if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
          __launchMode = bundle.get("launchMode") as AuthenticationActivity.StartMode?
        } else {
          throw UnsupportedOperationException(AuthenticationActivity.StartMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key that holds null is rejected here, and a missing key is rejected below, so
        // the constructor never receives null.
        if (__launchMode == null) {
          throw IllegalArgumentException("Argument \"launchMode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"launchMode\" is missing and does not have an android:defaultValue")
      }
      return AuthenticationActivityArgs(__launchMode)
    }
  }
}
