/*
 * Defines the actions leaving the schedule enrollment detail screen: one to the card update screen
 * with no arguments, and one to the branded info dialog carrying five optional strings. The dialog
 * action stores its strings in a private data class and writes them into a fresh Bundle on each
 * getArguments call.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R

class ScheduleEnrollmentDetailDirections private constructor() {
  companion object {
    @JvmStatic
    fun toProfileUpdateCC(): NavDirections = ActionOnlyNavDirections(R.id.action_scheduleEnrollmentDetail_to_profileUpdateCCFragment)

    @JvmStatic
    fun toBrandedInfoDialog(
      titleString: String?,
      messageString: String?,
      positiveButtonLabel: String?,
      negativeButtonLabel: String?,
      resultListenerKey: String?
    ): NavDirections = ActionScheduleEnrollmentDetailToBrandedInfoDialogFragment(titleString,
        messageString, positiveButtonLabel, negativeButtonLabel, resultListenerKey)

    /**
     * All five strings are nullable, and a null is stored as null under its key rather than being
     * left out.
     */
    private data class ActionScheduleEnrollmentDetailToBrandedInfoDialogFragment(
      private val titleString: String?,
      private val messageString: String?,
      private val positiveButtonLabel: String?,
      private val negativeButtonLabel: String?,
      private val resultListenerKey: String?
    ) : NavDirections {
      override fun getActionId(): Int =
          R.id.action_scheduleEnrollmentDetail_to_brandedInfoDialogFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        // These key names must match the ones the dialog reads, or its text and listener key
        // arrive empty.
        result.putString("titleString", this.titleString)
        result.putString("messageString", this.messageString)
        result.putString("positiveButtonLabel", this.positiveButtonLabel)
        result.putString("negativeButtonLabel", this.negativeButtonLabel)
        result.putString("resultListenerKey", this.resultListenerKey)
        return result
      }
    }
  }
}
