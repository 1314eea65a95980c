package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable

/** One class of a schedule, by id. */
class ClassData(val id: Int = 0) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(id)

    companion object CREATOR : Parcelable.Creator<ClassData> {
        override fun createFromParcel(parcel: Parcel) = ClassData(parcel.readInt())

        override fun newArray(size: Int): Array<ClassData?> = arrayOfNulls(size)
    }
}
