/*
 * Supplies NavDirections for the appointment detail screen's two actions. One goes to the
 * card-update screen with no arguments. The other goes to the branded info dialog and passes five
 * nullable strings in a bundle.
 */
package com.weldaza.fma.views.fragments

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R

/** Where the appointment screen leads: the info dialog, and the billing-info update. */
class AppointmentDetailDirections private constructor() {
    /**
     * The constructor is private, so callers use only these companion functions.
     */
    companion object {
        fun toBillingInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_scheduleAppointmentDetailFragment_to_profileUpdateCCFragment)

        /**
         * The bundle keys must match the argument names that the dialog destination reads. Any
         * value may be null and is stored as null.
         */
        fun toBookInfoDialog(titleString: String?, messageString: String?, positiveButtonLabel: String?,
                             negativeButtonLabel: String?, resultListenerKey: String?): NavDirections = object : NavDirections {
            override fun getActionId() = R.id.action_scheduleAppointmentDetailFragment_to_brandedInfoDialogFragment
            override fun getArguments() = bundleOf("titleString" to titleString, "messageString" to messageString,
                "positiveButtonLabel" to positiveButtonLabel, "negativeButtonLabel" to negativeButtonLabel,
                "resultListenerKey" to resultListenerKey)
        }
    }
}
