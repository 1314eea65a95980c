/*
 * Hand-written Parcelable that holds the four user fields passed into the migration flow.
 */
package com.weldaza.fma.feature.login.presentation.param

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MigrationParam(
    val email: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in this order and createFromParcel reads them back in the same order, so
     * changing one side without the other swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(countryCode)
    }

    companion object CREATOR : Parcelable.Creator<MigrationParam> {
        /**
         * Each !! throws NullPointerException if a read string is null.
         */
        override fun createFromParcel(parcel: Parcel): MigrationParam {
            return MigrationParam(
                email = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                countryCode = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<MigrationParam?> {
            return arrayOfNulls(size)
        }
    }

}
