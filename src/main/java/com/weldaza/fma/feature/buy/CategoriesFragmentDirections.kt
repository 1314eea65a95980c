/*
 * Builds the navigation action from the categories screen to the authentication activity, carrying
 * a StartMode argument. Callers get it through the companion factory, which hides the private
 * NavDirections implementation, and the navigation component then reads the action id and the
 * argument bundle.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.mpowerfitnessstudio.R
import java.io.Serializable

class CategoriesFragmentDirections {

    private class ActionCategoriesFragmentToAuthenticationActivity(
        private val launchMode: AuthenticationActivity.StartMode,
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type check runs at runtime: a Parcelable StartMode is stored as a parcelable,
            // otherwise a Serializable one (enums included) is stored as serializable, and any
            // other type throws when the arguments are built.
            if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                result.putParcelable("launchMode", this.launchMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                result.putSerializable("launchMode", this.launchMode as Serializable)
            } else {
                throw UnsupportedOperationException("${AuthenticationActivity.StartMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun getActionId(): Int {
            return R.id.action_categoriesFragment_to_authenticationActivity
        }

        /**
         * Equality and hash depend only on launchMode, so two actions with the same mode compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionCategoriesFragmentToAuthenticationActivity) return false

            return launchMode == other.launchMode
        }

        override fun hashCode(): Int {
            return launchMode.hashCode()
        }

        override fun toString(): String {
            return "ActionCategoriesFragmentToAuthenticationActivity(launchMode=$launchMode)"
        }
    }

    companion object {
        fun actionCategoriesFragmentToAuthenticationActivity(
            launchMode: AuthenticationActivity.StartMode,
        ): NavDirections {
            return ActionCategoriesFragmentToAuthenticationActivity(launchMode)
        }
    }
}
