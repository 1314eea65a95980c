/*
 * Builds the navigation action from the create-account screen to the login screen, passing an
 * optional user email. The companion factory hides the private action class, which supplies the
 * action id and packs the email into a Bundle under "userEmail".
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R

class CreateAccountFragmentDirections private constructor() {
  companion object {
    fun actionCreateAccountFragmentToLoginFragment(
      userEmail: String? = null
    ): NavDirections = ActionCreateAccountFragmentToLoginFragment(userEmail)
  }

  private class ActionCreateAccountFragmentToLoginFragment(
    private val userEmail: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_createAccountFragment_to_loginFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null email is still written, so the key is always present in the arguments.
      result.putString("userEmail", this.userEmail)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionCreateAccountFragmentToLoginFragment) return false

      if (userEmail != other.userEmail) return false

      return true
    }

    override fun hashCode(): Int {
      return userEmail?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "ActionCreateAccountFragmentToLoginFragment(userEmail=$userEmail)"
    }
  }
}
