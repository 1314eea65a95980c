/*
 * Builds the navigation actions that leave the create-account landing screen. Callers use the
 * companion's factory methods, and each one returns a NavDirections. The Navigation component
 * reads its action id and argument Bundle when the result is passed to navigate. The two
 * argument-carrying action classes compare and hash by their fields, so two requests with the same
 * values are equal.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

class CreateAccountLandingFragmentDirections private constructor() {
  companion object {
    fun toThirdPartyAuth(openIdProvider: OpenIdProvider, title: String): NavDirections =
        ActionCreateAccountToThirdPartyAuth(
            openIdProvider, title)

    fun toLogin(userEmail: String? = null): NavDirections = ActionCreateAccountToLogin(userEmail)

    fun toCreateAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_createAccountLandingFragment_to_createAccountFragment)
  }

  private class ActionCreateAccountToThirdPartyAuth(
    private val openIdProvider: OpenIdProvider,
    private val title: String
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The provider is stored in whichever form it implements, and Parcelable is checked first.
      // If it implements neither, getArguments throws UnsupportedOperationException. That means
      // the failure appears when navigation reads the arguments, not when the action is created.
      if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
        result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
        result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
      } else {
        throw UnsupportedOperationException(OpenIdProvider::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }

      // The title is only added if the provider step did not throw.
      result.putString("title", this.title)
      return result
    }

    override fun getActionId(): Int = R.id.action_createAccountLandingFragment_to_thirdPartyAuthFragment

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionCreateAccountToThirdPartyAuth

      if (openIdProvider != other.openIdProvider) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      // Combines the provider hash and then the title hash with multiplier 31. These are the same
      // two fields equals compares.
      var result = openIdProvider.hashCode()
      result = 31 * result + title.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionCreateAccountLandingFragmentToThirdPartyAuthFragment(openIdProvider=$openIdProvider, title=$title)"
  }

  private class ActionCreateAccountToLogin(
    private val userEmail: String? = null
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null userEmail is still stored under "userEmail", so the key is present in every Bundle
      // this action builds.
      result.putString("userEmail", this.userEmail)
      return result
    }

    override fun getActionId(): Int = R.id.action_createAccountLandingFragment_to_loginFragment

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionCreateAccountToLogin

      if (userEmail != other.userEmail) return false

      return true
    }

    override fun hashCode(): Int {
      // A null email hashes to 0, which matches equals treating two null emails as equal.
      var result = (userEmail?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "ActionCreateAccountLandingFragmentToLoginFragment(userEmail=$userEmail)"
  }
}
