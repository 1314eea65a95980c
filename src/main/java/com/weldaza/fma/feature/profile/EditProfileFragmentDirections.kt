/*
 * Builds NavDirections for the two actions that leave the edit profile screen. The waiver action
 * carries no arguments, while the birthday picker action wraps four values in a private data class
 * whose getArguments writes them under the keys that DatePickerDialogFragmentArgs.fromBundle
 * reads. Callers only ever see the NavDirections interface, and the private constructor leaves the
 * companion functions as the only entry point.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R

public class EditProfileFragmentDirections private constructor() {
    /**
     * As a data class, two directions with equal values compare equal.
     */
    private data class ActionEditProfileFragmentToBirthdayDatePickerDialog(
        public val minDateEpochSeconds: Long,
        public val maxDateEpochSeconds: Long,
        public val initialDateEpochSeconds: Long,
        public val selectedDateKey: String,
    ) : NavDirections {
        public override fun getActionId(): Int =
            R.id.action_editProfileFragment_to_birthdayDatePickerDialog

        /**
         * Builds a fresh Bundle on each call; these key strings must stay in step with fromBundle,
         * or the dialog throws for a missing argument.
         */
        public override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putLong("minDateEpochSeconds", this.minDateEpochSeconds)
                result.putLong("maxDateEpochSeconds", this.maxDateEpochSeconds)
                result.putLong("initialDateEpochSeconds", this.initialDateEpochSeconds)
                result.putString("selectedDateKey", this.selectedDateKey)
                return result
            }
    }

    public companion object {
        /**
         * ActionOnlyNavDirections supplies an empty Bundle, so the waiver screen gets no
         * arguments.
         */
        public fun actionToLiabilityWaiverFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_editProfileFragment_to_liabilityWaiverFragment)

        public fun
                /**
                 * Epoch seconds pass through unchanged, with no conversion or range check.
                 */
                actionToBirthdayDatePickerDialog(
            minDateEpochSeconds: Long,
            maxDateEpochSeconds: Long,
            initialDateEpochSeconds: Long,
            selectedDateKey: String,
        ): NavDirections = ActionEditProfileFragmentToBirthdayDatePickerDialog(
            minDateEpochSeconds,
            maxDateEpochSeconds,
            initialDateEpochSeconds,
            selectedDateKey
        )
    }
}
