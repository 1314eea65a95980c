/*
 * Builds the navigation actions that start from the class detail screen: a branded info dialog, a
 * profile update screen and a class signup screen. The companion's functions are the only way in.
 * Two of them return private data classes that pack their fields into a Bundle when asked, and the
 * third returns an ActionOnlyNavDirections that carries just an action id. Each call makes a new
 * object, with no shared state.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.domain.ClassTypeObject
import java.io.Serializable

class ScheduleClassDetailDirections {

    companion object {
        fun toBrandedInfoDialog(
            title: String?,
            message: String?,
            positiveLabel: String?,
            negativeLabel: String?,
            resultListenerKey: String?
        ): NavDirections =
            BrandedInfoDialogDirections(title, message, positiveLabel, negativeLabel, resultListenerKey)

        /**
         * ActionOnlyNavDirections supplies an empty argument Bundle, so this destination gets no
         * values from this screen.
         */
        fun toProfileUpdateCC(): NavDirections = ActionOnlyNavDirections(R.id.action_scheduleClassDetail_to_profileUpdateCCFragment)

        fun toScheduleClassSignup(classData: ClassTypeObject): NavDirections =
            ScheduleClassSignupDirections(classData)
    }

    private data class BrandedInfoDialogDirections(
        val title: String?,
        val message: String?,
        val positiveLabel: String?,
        val negativeLabel: String?,
        val resultListenerKey: String?
    ) : NavDirections {

        override fun getActionId() = R.id.action_scheduleClassDetail_to_brandedInfoDialogFragment

        /**
         * Every argument may be null, and putString stores the null under its key, so the Bundle
         * holds all five keys either way. The keys differ from the property names; for example,
         * title goes in as titleString.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("titleString", title)
            result.putString("messageString", message)
            result.putString("positiveButtonLabel", positiveLabel)
            result.putString("negativeButtonLabel", negativeLabel)
            result.putString("resultListenerKey", resultListenerKey)
            return result
        }

        override fun toString(): String =
            "ActionScheduleClassDetailToBrandedInfoDialogFragment(titleString=$title, messageString=$message" +
                ", positiveButtonLabel=$positiveLabel, negativeButtonLabel=$negativeLabel, resultListenerKey=$resultListenerKey)"
    }

    private data class ScheduleClassSignupDirections(
        val classData: ClassTypeObject
    ) : NavDirections {
        override fun getActionId() = R.id.action_scheduleClassDetail_to_scheduleClassSignupFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // As in the book screen's directions, the test runs on the ClassTypeObject class
            // itself. The branch taken is therefore the same for every call, and a type that is
            // neither Parcelable nor Serializable makes getArguments throw.
            if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                result.putParcelable("classData", classData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                result.putSerializable("classData", classData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ClassTypeObject::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override fun toString(): String =
            "ActionScheduleClassDetailToScheduleClassSignupFragment(classData=$classData)"
    }
}
