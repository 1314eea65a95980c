/*
 * Rebuilds the first migration step's arguments from a navigation Bundle by reading the one
 * required MigrationParam stored under "param". fromBundle never returns a partial object. A
 * missing key, a null value, or a MigrationParam type that is neither Parcelable nor Serializable
 * each end in an exception.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import java.io.Serializable

data class MigrationStepOneFragmentArgs(
    val param: MigrationParam
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MigrationStepOneFragmentArgs {
            // The class loader is set first so that a custom Parcelable or Serializable
            // MigrationParam can be unmarshalled when the entry is read.
            bundle.setClassLoader(MigrationStepOneFragmentArgs::class.java.classLoader)
            val __param : MigrationParam?
            if (bundle.containsKey("param")) {
                if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java) ||
                        Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
                    __param = bundle.get("param") as MigrationParam?
                } else {
                    throw UnsupportedOperationException(MigrationParam::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, separately from the
                // missing-key case below.
                if (__param == null) {
                    throw IllegalArgumentException("Argument \"param\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"param\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return MigrationStepOneFragmentArgs(__param)
        }
    }
}
