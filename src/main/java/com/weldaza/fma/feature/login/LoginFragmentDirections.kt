/*
 * Builds the navigation actions that leave the login screen. One action takes the user to account
 * creation with no arguments, one starts migration carrying a MigrationParam, and one opens
 * third-party sign-in carrying a provider and a title. Argument-carrying actions pack their values
 * into a fresh Bundle each time getArguments is called. They compare and hash by those values, and
 * the argument-free route relies on ActionOnlyNavDirections, which supplies an empty argument set.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

class LoginFragmentDirections {
  companion object {
    fun toCreateAccountLandingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_createAccountLandingFragment)

    fun toMigrationStepOneFragment(param: MigrationParam): NavDirections =
        ActionLoginFragmentToMigrationStepOneFragment(param)

    fun toThirdPartyAuthFragment(openIdProvider: OpenIdProvider, title: String): NavDirections =
        ActionLoginFragmentToThirdPartyAuthFragment(openIdProvider,title)
  }

  private class ActionLoginFragmentToMigrationStepOneFragment(
    private val param: MigrationParam
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_migrationStepOneFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The param is put in the Bundle as a Parcelable if its class implements Parcelable,
      // otherwise as a Serializable. If it implements neither, getArguments throws. The key
      // "param" has to match the argument name the destination reads.
      if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(MigrationParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionLoginFragmentToMigrationStepOneFragment

      if (param != other.param) return false

      return true
    }

    override fun hashCode(): Int {
      // The hash depends only on param, the one field equals compares.
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionLoginFragmentToMigrationStepOneFragment(" +
          "param=$param" +
          ")"
    }
  }

  private class ActionLoginFragmentToThirdPartyAuthFragment(
    private val openIdProvider: OpenIdProvider,
    private val title: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_thirdPartyAuthFragment

    /**
     * Silences the cast warning. Each cast only runs inside the branch whose isAssignableFrom
     * check has already passed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
        result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
        result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
      } else {
        throw UnsupportedOperationException(OpenIdProvider::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Reached only after the provider has been stored without throwing.
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionLoginFragmentToThirdPartyAuthFragment

      if (openIdProvider != other.openIdProvider) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      // Uses 31 * providerHash + titleHash. For example, hashes 2 and 5 give 67.
      var result = openIdProvider.hashCode()
      result = 31 * result + title.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionLoginFragmentToThirdPartyAuthFragment(" +
          "openIdProvider=$openIdProvider" +
          ", title=$title" +
          ")"
    }
  }
}
