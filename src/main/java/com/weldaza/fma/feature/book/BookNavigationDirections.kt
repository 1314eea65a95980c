/*
 * Builds the navigation actions that leave the book screen. The companion's factory functions wrap
 * their arguments in private data classes, and a navigation controller given one of these reads
 * its action id and then its argument Bundle. Nothing is shared between instances: each call
 * builds a fresh object, and equal arguments give equal directions because both classes are data
 * classes.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.mpowerfitnessstudio.R
import java.io.Serializable

class BookNavigationDirections {

    companion object {
        /**
         * Callers only see the NavDirections type, so the concrete classes below can change
         * without touching call sites.
         */
        fun toClassDetail(classInstanceId: Long, siteId: Long, isEnrollment: Boolean): NavDirections =
            ClassDetailDirections(classInstanceId, siteId, isEnrollment)

        fun toScheduleEnrollmentDetail(classSchedule: ClassSchedule, autoSignUp: Boolean): NavDirections =
            ScheduleEnrollmentDetailDirections(classSchedule, autoSignUp)
    }

    private data class ScheduleEnrollmentDetailDirections(
        val classSchedule: ClassSchedule,
        val isAutoSignup: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigationBook_to_scheduleEnrollmentDetail

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check runs on the declared ClassSchedule type, not on the instance, so every
            // call takes the same branch. If ClassSchedule is neither Parcelable nor Serializable,
            // building the Bundle throws instead of navigating.
            if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                result.putParcelable("classSchedule", classSchedule as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                result.putSerializable("classSchedule", classSchedule as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ClassSchedule::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The value is stored under autoSignUp rather than the property name isAutoSignup, so
            // renaming the property leaves the Bundle unchanged.
            result.putBoolean("autoSignUp", isAutoSignup)
            return result
        }

        override fun toString(): String =
            "ActionNavigationBookToScheduleEnrollmentDetail(classSchedule=$classSchedule, autoSignUp=$isAutoSignup)"
    }

    private data class ClassDetailDirections(
        val classInstanceId: Long,
        val siteId: Long,
        val isEnrollment: Boolean
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_navigationBook_to_scheduleClassDetail

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("classInstanceId", classInstanceId)
            result.putLong("siteId", siteId)
            result.putBoolean("isEnrollment", isEnrollment)
            return result
        }

        override fun toString(): String =
            "ActionNavigationBookToScheduleClassDetail(classInstanceId=$classInstanceId, siteId=$siteId" +
                ", isEnrollment=$isEnrollment)"
    }
}
