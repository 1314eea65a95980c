/*
 * Builds the navigation action from the profile screen to the authentication activity, carrying a
 * StartMode under the "launchMode" key. The companion factory returns a private NavDirections
 * whose getArguments packs the mode into a Bundle, choosing Parcelable or Serializable storage by
 * a runtime check on StartMode's class. Its equality, hash and text form depend only on the mode.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.mpowerfitnessstudio.R
import java.io.Serializable

class ProfileFragmentDirections private constructor() {
  companion object {
    fun actionToAuthentication(launchMode: StartMode): NavDirections =
        ActionToAuthentication(launchMode)
  }

  private class ActionToAuthentication(
    private val launchMode: StartMode
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profileFragment_to_authenticationActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is on StartMode's class, not the value, so every call takes the same branch.
      // Parcelable is tried first, so a type implementing both is stored as Parcelable; enums
      // implement Serializable and take the second branch.
      if (Parcelable::class.java.isAssignableFrom(StartMode::class.java)) {
        result.putParcelable("launchMode", launchMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StartMode::class.java)) {
        result.putSerializable("launchMode", launchMode as Serializable)
      } else {
        // Thrown on every getArguments call if StartMode implements neither interface.
        throw UnsupportedOperationException(StartMode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun hashCode(): Int {
      var result = 0
      // Starting from 0, the result is just launchMode's own hash, which keeps it consistent with
      // equals comparing only launchMode.
      result = 31 * result + (launchMode?.hashCode() ?: 0)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionToAuthentication
      if (launchMode != other.launchMode) return false

      return true
    }

    override fun toString(): String {
      return "ActionProfileFragmentToAuthenticationActivity(launchMode=$launchMode)"
    }
  }
}
