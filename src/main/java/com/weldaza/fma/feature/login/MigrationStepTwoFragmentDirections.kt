/*
 * Builds the action from step two back to the login screen, carrying an optional user email.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R

@Suppress("RemoveFinalUpperBound")
class MigrationStepTwoFragmentDirections private constructor() {
    private data class ActionMigrationStepTwoFragmentToLoginFragment(
        val userEmail: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_migrationStepTwoFragment_to_loginFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // userEmail is written even when it is null, so the "userEmail" key is present in the
            // bundle with a null value when no email is given.
            result.putString("userEmail", this.userEmail)
            return result
        }
    }

    companion object {
        fun actionToLoginFragment(userEmail: String? = null): NavDirections =
                ActionMigrationStepTwoFragmentToLoginFragment(userEmail)
    }
}
