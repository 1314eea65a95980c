/*
 * Builds the navigation action from step one to step two. The action carries the MigrationParam
 * under "param", the same key that MigrationStepTwoFragmentArgs.fromBundle reads back. The action
 * class is private, so callers reach it only through actionToMigrationStepTwo, which fixes the
 * action id.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.mpowerfitnessstudio.R
import java.io.Serializable

@Suppress("RemoveFinalUpperBound")
class MigrationStepOneFragmentDirections private constructor() {
    private data class ActionMigrationStepOneFragmentToMigrationStepTwoFragment(
        val param: MigrationParam
    ) : NavDirections {
        override fun getActionId(): Int =
                R.id.action_migrationStepOneFragment_to_migrationStepTwoFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a type that implements both is stored
            // with putParcelable. A type that implements neither throws when the arguments are
            // built, not when the action is created.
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
    }

    companion object {
        /**
         * param is held as is and is only written to a Bundle when getArguments is called.
         */
        fun actionToMigrationStepTwo(param: MigrationParam): NavDirections =
                ActionMigrationStepOneFragmentToMigrationStepTwoFragment(param)
    }
}
