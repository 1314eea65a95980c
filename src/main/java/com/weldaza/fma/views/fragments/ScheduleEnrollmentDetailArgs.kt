/*
 * Unpacks the enrollment detail screen's arguments: a required ClassSchedule and an optional
 * autoSignUp flag. A missing or null schedule throws IllegalArgumentException. A missing flag
 * falls back to false, so callers may omit it.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.model.ClassSchedule
import java.io.Serializable

data class ScheduleEnrollmentDetailArgs(
  val classSchedule: ClassSchedule,
  val autoSignUp: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScheduleEnrollmentDetailArgs {
      bundle.classLoader = ScheduleEnrollmentDetailArgs::class.java.classLoader
      val __classSchedule : ClassSchedule?
      if (bundle.containsKey("classSchedule")) {
        // The schedule is accepted only if ClassSchedule is Parcelable or Serializable; because
        // the class is fixed, this test has the same result on every call.
        if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java) ||
            Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
          __classSchedule = bundle.get("classSchedule") as ClassSchedule?
          if (__classSchedule == null) {
            throw IllegalArgumentException("Argument \"classSchedule\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ClassSchedule::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"classSchedule\" is missing and does not have an android:defaultValue")
      }
      val __autoSignUp : Boolean
      // For example, a Bundle holding only "classSchedule" yields autoSignUp = false, while one
      // with "autoSignUp" set to true yields true.
      if (bundle.containsKey("autoSignUp")) {
        __autoSignUp = bundle.getBoolean("autoSignUp")
      } else {
        __autoSignUp = false
      }
      return ScheduleEnrollmentDetailArgs(__classSchedule, __autoSignUp)
    }
  }
}
